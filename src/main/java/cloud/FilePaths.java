/*
 * One static, mutable folder path, null until something assigns it.
 */
package cloud;

/**
 * Folder that holds the files named by the server settings (the cloud socket's certificate).
 * Set by ServerCallback when it stores them.
 */
public class FilePaths {
    public static String baseDir;
}
