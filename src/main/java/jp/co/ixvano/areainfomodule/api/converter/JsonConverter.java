/*
 * Retrofit converter that reads a whole response body into text. It returns that text as-is when
 * the caller asks for a String, and otherwise decodes it with JSONIC into the requested type.
 */
package jp.co.ixvano.areainfomodule.api.converter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import net.arnx.jsonic.JSON;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class JsonConverter implements Converter {
    public JsonConverter() {
    }

    public Object fromBody(TypedInput body, Type type) throws ConversionException {

        try {
            InputStream inputStream = body.in();
            String json = fromStream(inputStream);
            inputStream.close();

            if (String.class.equals(type)) {
                return json;
            } else {
                return JSON.decode(json, type);
            }

        } catch (Exception e) {
            // Any failure while reading or decoding, including a JSONIC parse error, reaches
            // Retrofit as a ConversionException.
            throw new ConversionException(e);
        }
    }

    private static String fromStream(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        String line;

        while ((line = reader.readLine()) != null) {
            // Each line gets CRLF appended, so the text ends with CRLF even if the body did not;
            // bytes are decoded with the platform default charset.
            sb.append(line).append("\r\n");
        }

        return sb.toString();
    }

    public TypedOutput toBody(Object object) {
        return null;
    }
}
