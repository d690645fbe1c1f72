/*
 * Reads JSON-like values from one string by moving a single index through it. nextValue skips
 * whitespace with nextClean, reads quoted text with nextString, passes '[' to JsonArray with this
 * tokenizer, and turns any other run of characters into a Boolean, JsonNull, number or String.
 * back() undoes one step, so a reader can stop on a delimiter without consuming it.
 */
package unnamed;

public final class JsonTokenizer
{
    private String source;
    /**
     * Can sit one past the end, because nextClean and the scalar loop both step over the end once.
     */
    private int index;

    public JsonTokenizer(String source)
    {
        this.source = source;
        this.index = 0;
    }

    // steps back one character
    public final void back()
    {
        if(index > 0)
        {
            index--;
        }
    }

    // skips whitespace, returns the next character and advances; 0 at the end
    public final char nextClean()
    {
        while(index < source.length())
        {
            char c = source.charAt(index++);

            if(c > ' ')
            {
                return c;
            }
        }

        // Stepping past the end keeps a following back() on the end rather than on the last real
        // character.
        index++;
        return 0;
    }

    public final Object nextValue()
    {
        char c = nextClean();

        switch(c)
        {
            case '"':
            case '\'':
                return nextString(c);

            case '[':
                back();
                return new JsonArray(this);
        }

        StringBuffer text = new StringBuffer();

        // The end reads as 0 and stops the loop; for "12," it appends '1' and '2' and stops on
        // ',', and back() then leaves the index on ','.
        while(c >= ' ' && ",:]}/\\\"[{;=#".indexOf(c) < 0)
        {
            text.append(c);
            c = index < source.length() ? source.charAt(index) : 0;
            index++;
        }

        back();
        String value = text.toString().trim();

        if(value.length() == 0)
        {
            throw syntaxError("Missing value");
        }

        if(value.equals("true"))
        {
            return Boolean.TRUE;
        }

        if(value.equals("false"))
        {
            return Boolean.FALSE;
        }

        if(value.equals("null"))
        {
            return new JsonNull();
        }

        char first = value.charAt(0);

        if((first >= '0' && first <= '9') || first == '-')
        {
            try
            {
                // Text with '.', 'e' or 'E' becomes a Double; otherwise "42" gives an Integer and
                // "3000000000", too big for an int, a Long.
                if(value.indexOf('.') >= 0 || value.indexOf('e') >= 0 || value.indexOf('E') >= 0)
                {
                    return Double.valueOf(value);
                }

                long number = Long.parseLong(value);

                if(number == (int)number)
                {
                    return new Integer((int)number);
                }

                return new Long(number);
            }
            catch(NumberFormatException e)
            {
            }
        }

        // Text that fails as a number, such as "-" alone, is returned as a String.
        return value;
    }

    private String nextString(char quote)
    {
        StringBuffer text = new StringBuffer();

        while(true)
        {
            if(index >= source.length())
            {
                throw syntaxError("Unterminated string");
            }

            char c = source.charAt(index++);

            if(c == quote)
            {
                return text.toString();
            }

            // Escapes not in the switch, such as \" or \\, keep the character after the backslash.
            if(c == '\\' && index < source.length())
            {
                c = source.charAt(index++);

                switch(c)
                {
                    case 'b':
                        c = '\b';
                        break;

                    case 't':
                        c = '\t';
                        break;

                    case 'n':
                        c = '\n';
                        break;

                    case 'f':
                        c = '\f';
                        break;

                    case 'r':
                        c = '\r';
                        break;

                    case 'u':
                        c = (char)Integer.parseInt(source.substring(index, index + 4), 16);
                        index += 4;
                        break;
                }
            }

            text.append(c);
        }
    }

    /**
     * Returns rather than throws, so callers write throw syntaxError(...).
     */
    public final RuntimeException syntaxError(String message)
    {
        return new RuntimeException(message + " at character " + index);
    }
}
