package stubs.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for a JSON library in the backend stand-in: reads JSON text into maps (in key order),
 * lists, strings, numbers (Long or Double), booleans and null, and writes them back.
 */
public final class Json {

    private final String text;
    private int at;

    private Json(String text) {
        this.text = text;
    }

    public static Object parse(String text) {
        Json reader = new Json(text);
        Object value = reader.value();
        if (reader.skip() != text.length()) {
            throw new IllegalArgumentException("Trailing text at " + reader.at);
        }
        return value;
    }

    private int skip() {
        while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
            at++;
        }
        return at;
    }

    private boolean next(char c) {
        if (skip() < text.length() && text.charAt(at) == c) {
            at++;
            return true;
        }
        return false;
    }

    private void expect(char c) {
        if (!next(c)) {
            throw new IllegalArgumentException("Expected '" + c + "' at " + at);
        }
    }

    private Object value() {
        if (next('{')) {
            Map<String, Object> map = new LinkedHashMap<>();
            if (!next('}')) {
                do {
                    skip();
                    String key = string();
                    expect(':');
                    map.put(key, value());
                } while (next(','));
                expect('}');
            }
            return map;
        }
        if (next('[')) {
            List<Object> list = new ArrayList<>();
            if (!next(']')) {
                do {
                    list.add(value());
                } while (next(','));
                expect(']');
            }
            return list;
        }
        if (text.charAt(at) == '"') {
            return string();
        }
        for (String word : new String[] {"true", "false", "null"}) {
            if (text.startsWith(word, at)) {
                at += word.length();
                return word.equals("null") ? null : Boolean.valueOf(word);
            }
        }
        int start = at;
        while (at < text.length() && "+-0123456789.eE".indexOf(text.charAt(at)) >= 0) {
            at++;
        }
        String number = text.substring(start, at);
        return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
    }

    private String string() {
        expect('"');
        StringBuilder sb = new StringBuilder();
        for (char c = text.charAt(at++); c != '"'; c = text.charAt(at++)) {
            if (c == '\\') {
                c = text.charAt(at++);
                int simple = "nrtbf".indexOf(c);
                if (simple >= 0) {
                    c = "\n\r\t\b\f".charAt(simple);
                } else if (c == 'u') {
                    c = (char) Integer.parseInt(text.substring(at, at + 4), 16);
                    at += 4;
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }

    public static String write(Object value) {
        StringBuilder sb = new StringBuilder();
        write(value, sb);
        return sb.toString();
    }

    private static void write(Object value, StringBuilder sb) {
        if (value instanceof Map) {
            sb.append('{');
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                write(String.valueOf(entry.getKey()), sb.length() > 0 && sb.charAt(sb.length() - 1) != '{' ? sb.append(',') : sb);
                write(entry.getValue(), sb.append(':'));
            }
            sb.append('}');
        } else if (value instanceof List) {
            sb.append('[');
            for (Object item : (List<?>) value) {
                write(item, sb.charAt(sb.length() - 1) != '[' ? sb.append(',') : sb);
            }
            sb.append(']');
        } else if (value == null || value instanceof Number || value instanceof Boolean) {
            sb.append(value instanceof Double ? Backend.text(value) : String.valueOf(value));
        } else {
            sb.append('"');
            for (char c : value.toString().toCharArray()) {
                int simple = "\"\\\n\r\t".indexOf(c);
                sb.append(simple >= 0 ? "\\" + "\"\\nrt".charAt(simple) : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
            sb.append('"');
        }
    }
}
