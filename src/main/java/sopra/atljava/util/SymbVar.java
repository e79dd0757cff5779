package sopra.atljava.util;

import java.util.Hashtable;

/**
 * One "&" term. caseChange TO_UPPER, p 2, n 5 and name "NAME" print as "&(up)2.5NAME", which is 12
 * characters long.
 */
public class SymbVar {
    /** No case change */
    public static final int NO_CHANGE = 0;
    /** Char to upper case */
    public static final int TO_UPPER = 1;
    /** Char to lower case */
    public static final int TO_LOWER = -1;
    /** Char not set */
    static final int UNKNOWN = 2;

    /**
     * UNKNOWN means not set yet. It still allows a case option, and getCaseChange() reports it as
     * NO_CHANGE.
     */
    private int caseChange = UNKNOWN;
    /**
     * -1 means not set yet. isPAllowed() tests for it, and getP() reports it as 0.
     */
    private int p = -1;
    private int n = 0;
    private String name = null;

    private boolean isEtPoint = false;


    /**
       Associate an action to a char when &n is found
       @param caseChange <b>caseChange options:</b><br>
       = NO_CHANGE if no case conversion changing is performed<br>
       = TO_UPPER if chars must be turn to upper-case chars<br>
       = TO_LOWER if chars must be turn to lower-case chars<br>
    */
    void setCaseChange(int caseChange) {
        this.caseChange = caseChange;
    }

    /**
       Indicate from which character we need to display
       when substitute the "&X" by the symbolic variable value

       @param p  <b>p options</b><br>
        = 0 display all the symbolic variable value (p transparent
            or no set) <br>
        = 1 display the symbolic variable value
            from the first character<br>
        = 2 display the symbolic variable value
            from the second character (1 not displayed at all)<br>
        = 3 display the symbolic variable value
            from the thrid character (1 and 2 not displayed at all)<br>
        = ...
    */
    void setP(int p) {
        this.p = p;
    }

    /**
       Set the maximum number of characters for the symbolic
       variable displaying
       If lower than the variable number of characters, it means that not all
       the symbolic variable value will be displayed.

    */
    void setN(int n) {
        this.n = n;
    }

    /**
       Set the name of the symbolic variable term
    */
    void setName(String name) {
        this.name = name;
    }

    /**
       Forbid the case change opion.<p>
       It is done only if no option has already been set (otherwise
       it didn't make any sence).<p>
       <b>Package Rights</b> ! (for user ;-)
    */
    void noMoreCaseChangeAllowed() {
        // Only an unset value is replaced, so an explicit case option is kept.
        if (this.caseChange == UNKNOWN) {
            this.caseChange = NO_CHANGE;
        }
    }

    /**
      @return true if case changing option can still be allowed

      Package Rights ! (for user ;-)
    */
    boolean isCaseChangeAllowed() {
        return this.caseChange == UNKNOWN;
    }

    /**
      @return true if p can still be set (not set once before)

      Package Rights ! (for user ;-)
    */
    boolean isPAllowed() {
        return this.p == -1;
    }

    /**
     * An "&." term has fixed fields: substitute() gives "&", toString() gives "&.", and
     * getLength() gives 2. Passing false changes only the flag.
     */
    void setIsEtPoint(boolean b) {
        this.isEtPoint = b;
        if (b == false) {
            return;
        }

        // Automatically set initialization parameters if build &.
        this.caseChange = NO_CHANGE;
        this.p = 0;
        this.n = 0;
        this.name = ".";
    }

    /**
     * Also copies the unset markers (UNKNOWN, -1), so isCaseChangeAllowed() and isPAllowed() give
     * the same answers on the copy.
     */
    void copyFrom(SymbVar b) {
        this.caseChange = b.caseChange;
        this.p = b.p;
        this.n = b.n;
        this.name = b.name;
        this.isEtPoint = b.isEtPoint;
    }

    /**
       @return Associated action to a char when &n is found
        = NO_CHANGE if no case conversion changing is performed<br>
        = TO_UPPER if chars must be turn to upper-case chars<br>
        = TO_LOWER if chars must be turn to lower-case chars<br>
    */
    public int getCaseChange() {
        return this.caseChange == UNKNOWN ? NO_CHANGE : this.caseChange;
    }

    /**
       @return the first character which will be displayed from
       the symbolic variable<br>
       = 0 display all the symbolic variable value (p transparent or
            no set) <br>
       = 1 display the symbolic variable value from the first character<br>
       = 2 display the symbolic variable value from the second character
            (1 not displayed at all)<br>
       =3 display the symbolic variable value from the thrid character
            (1 and 2 not displayed at all)<br>
       = ...
    */
    public int getP() {
        return this.p < 0 ? 0 : this.p;
    }

    /**
       @return maximum string length for displaying the symbolic
       variable. Returns <b>0</b> if no maximum length is set
    */
    public int getN() {
        return this.n;
    }

    /**
       @return symbolic variable name (null if not set)
    */
    public String getName() {
        return this.name;
    }

    /**
       @return the length of the String returned by toString()
    */
    public int getLength() {
        // Must count exactly the characters toString() appends: 1 + 4 + 2 + 1 + 4 = 12 for
        // "&(up)2.5NAME".
        if (this.name == null) {
            return 0;
        }

        if (this.isEtPoint == true) {
            return 2;
        }

        // &
        int len = 1;

        // (up)
        len += (this.caseChange == TO_UPPER ?
                     4 : (this.caseChange == TO_LOWER ? 5 : 0));

        // number . before n
        len += (this.p <= 0 ? 0 : String.valueOf(this.p).length() + 1);

        // number for n
        len += (this.n <= 0 ? 0 : String.valueOf(this.n).length());

        // symbolic variable name
        len += this.name.length();

        return len;
    }


    public String toString() {
        if (this.name == null) {
            return "";
        }

        if (this.isEtPoint == true) {
            return "&.";
        }

        StringBuffer sb = new StringBuffer();

        sb.append('&');
        sb.append(this.caseChange == TO_UPPER ? "(up)" :
                 (this.caseChange == TO_LOWER ? "(low)" : ""));
        if (this.p >0) {
            sb.append(this.p).append('.');
        }
        if (this.n > 0) {
            sb.append(this.n);
        }
        sb.append(this.name);

        return sb.toString();
    }


    /**
       substitute symbolic variable as member arguments by
       value given in a Hashtable parameter.

       @param ht  Hashtable with symbolic variables
                  (as key) and their values.
    */
    public String substitute(Hashtable ht) {
        if (this.isEtPoint == true) {
            return "&";
        }

        try {
           // The name is used as the key exactly as stored. A missing table, an unknown name or a
           // null name throws NullPointerException, which is handled below. Values must be
           // Strings.
           String value = (String)ht.get(this.name);
           int len = value.length();

           // p counts from 1: p=2 on "HELLO" gives "ELLO". A p beyond the length gives "".
           if (this.p > 0) {
               if (this.p > len) {
                   value = "";
                   len = 0;
               } else {
                   value = value.substring(this.p-1);
                   len = value.length();
               }
           }

           switch(this.caseChange) {
           case TO_UPPER:
               value = value.toUpperCase();
               break;
           case TO_LOWER:
               value = value.toLowerCase();
               break;
           default: // NO_CHANGE
           }

           // The value is padded, then cut, to exactly n characters: "ELLO" with n=6 gives "ELLO
           // ", and with n=2 gives "EL".
           if (this.n > 0) {
               for (int i=0; i<(this.n-len); i++) {
                   value = value + " ";
               }
               value = value.substring(0, this.n);
           }

           return value;

        } catch (NullPointerException npe) {
            // Unknown variable or missing table: keep the variable as is
            System.err.println("Internal error: SymbVar.substitute(): " +
                                npe.toString());
        }
        // Reached only after a NullPointerException, so the term is kept as its own text.
        return toString();
    }
}
