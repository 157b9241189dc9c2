/*
 * Checks that JsonParser gives null for empty input, for null, for the JSON literal null and for
 * truncated text, for both objects and lists. It also checks that JSON arrays of strings or of
 * objects map to Java lists.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qualedex.application.model.User;

import org.junit.Test;

import java.util.Arrays;

public class JsonParserTest {

    @Test
    public void emptyNullAndBrokenInputGiveNull() {
        assertNull(JsonParser.parseObject("", User.class));
        assertNull(JsonParser.parseObject("null", User.class));
        assertNull(JsonParser.parseObject(null, User.class));
        // Text cut off after a key must give null rather than throw.
        assertNull(JsonParser.parseObject("{\"username\":", User.class));
        assertNull(JsonParser.parseList("", String.class));
        assertNull(JsonParser.parseList("null", String.class));
    }

    @Test
    public void listsOfStringsAndObjectsParse() {
        assertEquals(Arrays.asList("a", "b"), JsonParser.parseList("[\"a\",\"b\"]", String.class));
        assertEquals("buyer1", JsonParser.parseList("[{\"username\":\"buyer1\"}]", User.class).get(0).getUsername());
    }
}
