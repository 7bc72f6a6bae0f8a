package server;

/**
 * Stand-in for the app's hidden-string decoder. The real decoder is not part of this source and
 * is not rebuilt here: this one hands its input back unchanged.
 */
public class Decoder {
    public static String decode(String value) {
        return value;
    }
}
