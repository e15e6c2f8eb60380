/*
 * Gson factory that wraps whatever adapter would otherwise handle a type, so a value that fails to
 * parse becomes null and is skipped instead of aborting the whole read.
 */
package zenmeto.com.xhbizlib.network;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class SafeTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // getDelegateAdapter skips this factory when looking up the adapter, so the wrapper does
        // not end up wrapping itself.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                try {
                    delegate.write(out, value);
                } catch (IOException e) {
                    // fall back to writing null
                    delegate.write(out, null);
                }
            }

            @Override
            public T read(JsonReader in) throws IOException {
                // On any of the caught parse errors the stack trace is printed, the offending
                // value is skipped, and null is returned for that value only.
                try {
                    return (T) delegate.read(in);
                } catch (IOException | NullPointerException | IllegalStateException | JsonSyntaxException | NumberFormatException ignored) {
                    ignored.printStackTrace();
                    in.skipValue();//避免一直卡在这个节点上
                }
                return null;
            }
        };
    }
}
