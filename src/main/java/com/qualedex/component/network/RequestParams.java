/*
 * Collects the text and file parameters of one request in insertion-ordered maps. Numbers are
 * stored as their decimal strings. putFile rejects a null or missing file with
 * FileNotFoundException. getParamString passes the text entries to UrlBuilder as ValueWrapper
 * pairs in insertion order, with UTF-8.
 */
package com.qualedex.component.network;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameters of a request: text values (a null value is sent as a bare key) and files.
 * Putting a key again replaces its value.
 */
public class RequestParams {

    private final Map<String, String> urlParams = new LinkedHashMap<>();
    private final Map<String, File> fileParams = new LinkedHashMap<>();

    public void putString(String key, String value) {
        urlParams.put(key, value);
    }

    public void putInt(String key, int value) {
        urlParams.put(key, String.valueOf(value));
    }

    public void putLong(String key, long value) {
        urlParams.put(key, String.valueOf(value));
    }

    public void putFile(String key, File file) throws FileNotFoundException {
        if (file == null || !file.exists()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        fileParams.put(key, file);
    }

    /**
     * Builds a new list on each call; the file parameters are not included.
     */
    public List<ValueWrapper> getParamsList() {
        List<ValueWrapper> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            list.add(new ValueWrapper(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    /**
     * Returns the map itself, so changes the caller makes alter these parameters.
     */
    public Map<String, File> getFileParams() {
        return fileParams;
    }

    public String getParamString() {
        return UrlBuilder.buildQuery(getParamsList(), "UTF-8");
    }

    public static class ValueWrapper {
        public String key;
        public String value;

        public ValueWrapper(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
