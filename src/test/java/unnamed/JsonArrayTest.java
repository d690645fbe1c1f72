/*
 * Checks how JsonArray parses values, nested arrays and malformed text, and what its get does with
 * an index past the end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class JsonArrayTest
{
    @Test
    public void parsesValuesAndNestedArrays()
    {
        // Whole numbers come back as Integer, or as Long when they are too large for int. Decimals
        // come back as Double, null as a JsonNull object, and the unquoted x as the string "x".
        JsonArray array = new JsonArray("[1, \"a\\tb\", [true, null], -2.5, 12345678901, x]");
        assertEquals(6, array.length());
        assertEquals(new Integer(1), array.get(0));
        assertEquals("a\tb", array.get(1));
        JsonArray inner = (JsonArray)array.get(2);
        assertEquals(2, inner.length());
        assertEquals(Boolean.TRUE, inner.get(0));
        assertTrue(inner.get(1) instanceof JsonNull);
        assertEquals(new Double(-2.5), array.get(3));
        assertEquals(new Long(12345678901L), array.get(4));
        assertEquals("x", array.get(5));
        assertEquals(0, new JsonArray(" [ ] ").length());
    }

    @Test
    public void rejectsBadTextAndMissingIndex()
    {
        assertFails("{1}", "A JSONArray text must start with '['");
        assertFails("[1}", "Expected a ',' or ']'");
        assertFails("[1", "Expected a ',' or ']'");
        // fail throws an AssertionError, which catch(Exception) does not catch, so a get that
        // returns normally fails the test.
        try
        {
            new JsonArray("[1]").get(1);
            fail();
        }
        catch(Exception e)
        {
            assertEquals("JSONArray[1] not found.", e.getMessage());
        }
    }

    private static void assertFails(String text, String message)
    {
        try
        {
            new JsonArray(text);
            fail(text);
        }
        catch(RuntimeException e)
        {
            // Only the start of the message is compared, so any text after it may vary. fail(text)
            // throws an Error, which is not caught here, so the failure report names the input.
            assertTrue(e.getMessage(), e.getMessage().startsWith(message));
        }
    }
}
