/*
 * Serializes an object graph as JSON to a Writer, using the type encoders, scalar encoders,
 * fallback and null-skipping flag held by an EncoderConfig.
 */
package app.encoder;

import androidx.annotation.NonNull;

import encoding.WriterEncoder;

import java.io.IOException;
import java.io.Writer;

public class DataEncoder implements WriterEncoder {

    public final EncoderConfig config;

    public DataEncoder(EncoderConfig config) {
        this.config = config;
    }

    /**
     * Encodes POJO data to json and writes it to the writer.
     */
    @Override
    public void encode(@NonNull Object data, @NonNull Writer writer)
            throws IOException {
        EncoderConfig cfg = config;
        // A new JsonValueWriter is built on every call, so no writer state carries from one encode
        // to the next.
        JsonValueWriter jsonWriter = new JsonValueWriter(
                writer,
                cfg.typeEncoders,
                cfg.valueEncoders,
                cfg.fallbackEncoder,
                cfg.ignoreNullValues
        );
        jsonWriter.writeValue(data, false);
        jsonWriter.finish();
        // Flushing after finish pushes buffered output to the caller's writer before returning;
        // the writer is left open.
        jsonWriter.output.flush();
    }
}
