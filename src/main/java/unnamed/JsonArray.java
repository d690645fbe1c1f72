/*
 * Parses a bracketed, comma-separated list from a JsonTokenizer into a Vector and hands elements
 * out by index. Any error while parsing or reading is rethrown through sneakyThrow, so checked
 * exceptions escape without being declared.
 */
package unnamed;

import java.util.Vector;

public final class JsonArray
{
    private Vector items = new Vector();

    public JsonArray()
    {
    }

    public JsonArray(JsonTokenizer tokenizer)
    {
        this();

        try
        {
            switch(tokenizer.nextClean())
            {
                case '[':
                    break;

                default:
                    throw tokenizer.syntaxError("A JSONArray text must start with \'[\'");
                }

            // An immediate ] gives an empty array.
            if(tokenizer.nextClean() == ']')
                {
                return;
            }

            tokenizer.back();

            while(true)
                {
                // A comma where a value should be stores null, so [,1] holds null then 1.
                if(tokenizer.nextClean() == ',')
                    {
                    tokenizer.back();
                    items.addElement(null);
                }

                else
                    {
                    tokenizer.back();
                    items.addElement(tokenizer.nextValue());
                }

                // A semicolon separates like a comma, and a separator followed by ] ends the list,
                // so [1,] has one element.
                switch(tokenizer.nextClean())
                    {
                case ',':
                case ';':
                if(tokenizer.nextClean() == ']')
                            {
                    return;
                }

                tokenizer.back();
                continue;

                case ']':
                return;

                default:
                    throw tokenizer.syntaxError("Expected a \',\' or \']\'");
                }
            }

        }
    catch(Throwable e)
        {
                throw sneakyThrow(e);
            }
    }

    public JsonArray(String source)
        {
                this(new JsonTokenizer(source));
            }

    public final Object get(int index)
            {
                try
            {
                Object value;

                // Out-of-range indexes and stored nulls both raise the not-found exception, which
                // the catch below rethrows unchanged.
                if((value = itemOrNull(index)) == null)
                        {
                        throw new Exception(new StringBuffer().append("JSONArray[").append(index).append("] not found.").toString());
                    }

                return value;

            }
            catch(Throwable e)
                {
                        throw sneakyThrow(e);
                    }
                }

    public final int length()
    {
        return items.size();
    }

    private Object itemOrNull(int index)
    {
        return index >= 0 && index < length() ? items.elementAt(index) : null;
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
    {
        // The cast to the type parameter is erased at run time, so the original throwable is
        // thrown as is; the return type lets callers write throw.
        throw (T)throwable;
    }
}
