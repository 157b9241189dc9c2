package util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON reading and writing over fastjson. Empty, missing or "null" input and malformed JSON give
 * null instead of an exception.
 */
public class JsonParser {

    public static <T> T parseObject(String json, Class<T> clazz) {
        if (isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        if (isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseArray(json, clazz);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    private static boolean isEmpty(String json) {
        return json == null || json.trim().isEmpty() || "null".equals(json.trim());
    }
}
