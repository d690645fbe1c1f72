/*
 * Stands for the JSON null value; it holds no state and its text form is null.
 */
package unnamed;

public final class JsonNull
{
    private JsonNull(byte marker)
    {
    }

    // equal to null and to itself
    public final boolean equals(Object obj)
        {
        return obj == null || obj == this;
            }

    public final String toString()
        {
        return "null";
    }

    public JsonNull()
        {
                this((byte)0);
            }
}
