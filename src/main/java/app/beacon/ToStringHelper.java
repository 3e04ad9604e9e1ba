/*
 * Builds text of the form name{key=value, ...} from key-value pairs added in order. Pairs sit in a
 * singly linked list behind a sentinel head node. tail points at the last node so add appends in
 * constant time, and toString walks from the first real node.
 */
package app.beacon;

public final class ToStringHelper
{
    public final String name;
    
    public Node head;
    
    public Node tail;
    
    /**
     * When true, toString skips entries with null values; it starts false and is set directly.
     */
    public boolean omitNullValues;
    
    private static final class Node
    {
        public String key;
        
        public Object value;
        
        public Node next;

        public Node(NoArgs noargs)
        {
        }
    }
    
    public ToStringHelper(String name, NoArgs noargs)
    {
        // The empty head sentinel is never printed; the list starts with head and tail as the same
        // node.
        this.head = new Node(null);
        this.tail = this.head;
        this.omitNullValues = false;
        if (name == null)
            throw new NullPointerException();
        this.name = name;
    }
    
    public final ToStringHelper add(String paramKey, Object paramValue)
    {
        // The node is linked and given its value before the key check, so a null key throws
        // NullPointerException yet leaves a keyless entry that toString prints as its value alone.
        Node node = new Node(null);
        this.tail.next = node;
        this.tail = node;
        node.value = paramValue;
        if (paramKey == null)
            throw new NullPointerException();
        node.key = paramKey;
        return this;
    }
    
    public ToStringHelper addInt(String paramKey, int paramValue)
    {
        this.add(paramKey, String.valueOf(paramValue));
        return this;
    }
    
    public String toString()
    {
        boolean excludeNulls = this.omitNullValues;
        String separator = "";
        StringBuilder builder = new StringBuilder(32).append(this.name).append('{');
        // For name Foo with a=1 and b=null this yields Foo{a=1, b=null}, or Foo{a=1} when
        // omitNullValues is true; the separator is set only after the first printed entry.
        for (Node node = this.head.next; node != null; node = node.next)
        {
            if (excludeNulls && node.value == null)
                continue;
            builder.append(separator);
            separator = ", ";
            if (node.key != null)
                builder.append(node.key).append('=');
            builder.append(node.value);
        }
        return builder.append('}').toString();
    }
}
