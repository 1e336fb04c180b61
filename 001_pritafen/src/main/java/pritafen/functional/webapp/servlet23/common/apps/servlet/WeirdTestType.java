/*
 * Builds a fixed set of mixed-type values at construction and renders them as text. The table
 * holds two Integers and a Character under fixed keys, and the vector holds a Date, a
 * GregorianCalendar and a Random. The getters hand out the same collections that toString later
 * reads back.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

/*
 * Holds a Hashtable and a Vector of mixed element types.
 */
public class WeirdTestType{

    private Hashtable testTable;
    private Vector testVector;
    
    /**
     * Size only sets the initial capacity of both collections, and each still receives three
     * entries; a negative size makes the constructors throw IllegalArgumentException.
     */
    public WeirdTestType(int size)
    {
        testTable = new Hashtable(size);
        testTable.put("Number 1",new Integer(1));
        testTable.put("Number 2",new Integer(2));
        testTable.put("Number Z",new Character('Z'));
    
        testVector = new Vector(size);
        testVector.addElement(new Date());
        testVector.addElement(new GregorianCalendar());
        testVector.addElement(new Random());
    }

    /**
     * Returns the field itself, so changes made by callers show up in toString.
     */
    public Hashtable getTable()
    {
        return testTable;
    }
    
    public Vector getVector()
    {
        return testVector;
    }
    
    public String toString()
    {
        StringBuffer result = new StringBuffer();
        result.append("HASHTABLE[");
        // The casts depend on each key still holding its construction-time type; a removed entry
        // gives a NullPointerException and a retyped one a ClassCastException.
        result.append(" "+((Integer) testTable.get("Number 1")).toString()+" ");
        result.append(" "+((Integer) testTable.get("Number 2")).toString()+" ");
        result.append(" "+((Character) testTable.get("Number Z")).toString()+" ");
        result.append("]");
        result.append('\n');
        result.append("VECTOR[");
        // Vector.toString adds its own brackets, so the text comes out as "VECTOR[[...]]".
        result.append(testVector.toString());
        result.append("]");
        
        return result.toString();
    }
    

}
