package sopra.atljava.util;

import java.util.Enumeration;
import java.util.Hashtable;

// Processes variable symbols in various Strings
// i.e. "&.", "&42", "&Data42.", "&Movie."

public class SymbVarsUtil
{

// Substitutes the variables of the text
// (corresponding to the values of the hash table). 
public static String substitute(String text, Hashtable theHashtable)
    {
    StringBuffer lResult=new StringBuffer();
    // text is read before the null-table check, so a null text throws even when theHashtable is
    // null.
    int lTextLength=text.length();
    
    // Without a table nothing is substituted and the same text is returned.
    if (theHashtable==null)
        return text;	    
    // Longest keys come first because decodeVar takes the first key that matches. With keys "Data"
    // and "DataSet", "&DataSet" then matches "DataSet", not "Data".
    String[] lKeys=orderKeys(theHashtable);
    
    for (int i=0 ; i<lTextLength ; ++ i)
        {
        char c=text.charAt(i);
        if (c!='&')
            lResult.append(c);
        else
            {
            // An '&' that starts no valid variable is copied as is, and scanning resumes at the
            // next character. So in "&&Movie" the second '&' is decoded on its own.
            SymbVar var=decodeVar(text,i,lTextLength,lKeys);
            if (var==null)
                lResult.append('&');
            else
               {
               lResult.append(var.substitute(theHashtable));
               // Skips the rest of the variable; the loop's ++i supplies the last step.
               i+=( var.getLength() - 1);
               } 
            }
        }

    return lResult.toString();
    }
    
// Locates the first occurence of a variable named varName in the text
// Returns -1 if such variable cannot be found.
// If the variable is found and result is not null, result is filled in
// from the found variable, amongst others its getLength().
public static int findVariable(String text, String varName, SymbVar result)
    {
    // varName is matched case-insensitively, and the index of its '&' is returned. A bare "&."
    // decodes whatever the key, so it is found too.
    int lTextLength=text.length();
    String[] keys={varName};

    for (int i=0 ; i<lTextLength ; ++ i)
        {
        char c=text.charAt(i);
        if (c!='&')
            continue;
        SymbVar var=decodeVar(text,i,lTextLength,keys);
        if (var==null)
            continue;
        else
            {
            if (result!=null)
                result.copyFrom(var);
            return i;
            }
        }

    return -1;
    }    

//-----------------------------------------------------------------------------------
    
// returns null if the variable is not valid
protected static SymbVar decodeVar(String text,int from,int to,String[] keys)
    {
        
    // After '&' come, in this order: an optional "(up)" or "(low)", optional digits (P when
    // followed by '.', otherwise N), then a key. "&." alone is the only other valid form.
    SymbVar theVar=new SymbVar();
    for (int i=from+1 ; i<to ; ++i)
        {
        char c=text.charAt(i);
        
        // ".", end of variable with an etpoint
        if (c=='.')
            {
            // A '.' is valid only right after '&', so "&(up)." is rejected.
            if (i>from+1)
                return null;
            theVar.setIsEtPoint(true);
            return theVar;
            }
                
        //------------------------------------------
        // "(up)" of "(low)" case change
        //------------------------------------------
        if (c=='(')
            {
            // A case change must come before any digits.
            if (!theVar.isCaseChangeAllowed())
                return null;
            if (i+4<=text.length())
                {
                String str=text.substring(i,i+4);
                if (str.equalsIgnoreCase("(up)"))
                    {theVar.setCaseChange(SymbVar.TO_UPPER); i+=3; continue;}
                }
            if (i+5<=text.length())
                {
                String str=text.substring(i,i+5);
                if (str.equalsIgnoreCase("(low)"))
                    {theVar.setCaseChange(SymbVar.TO_LOWER); i+=4; continue;}
                }
            return null;
            }
      
        //------------------------------------------
        // digits, N or P
        //------------------------------------------
        if (Character.isDigit(c))
            {
            StringBuffer lBuf=new StringBuffer();
            theVar.noMoreCaseChangeAllowed();
            do
                {
                lBuf.append(c);                
                ++i;
                // A number must be followed by the rest of the variable, so "&42" at the end of
                // the text is rejected.
                if (i==to)  // reached the end of the expression
                    return null;                           				
                c=text.charAt(i);
                }
            while (Character.isDigit(c));
            
            try
                {
                // A digit run too long for an int throws and is rejected below. The value must be
                // 1 to 1024.
                int n=Integer.parseInt(lBuf.toString());
                if (n<=0 || n>1024)
                    return null;                     
                if ( c!='.' )
                    {
                    theVar.setN(n);
                    // With the loop's ++i, the non-digit after the number is read next. So
                    // "&3Movie" sets N=3 and then matches "Movie".
                    --i; // we are in fact on the next char
                    continue;  // could now be the '.' for ET point 
                    }
                if (theVar.isPAllowed())
                    theVar.setP(n);
                else
                    return null;
                // The loop's ++i moves past the '.', so "&2.Data" sets P=2 and then reads "Data".
                continue;      
                }
            catch (NumberFormatException e) {return null;}  
            }
                        
        //------------------------------------------
        // letters, NAME
        //------------------------------------------
       
        if ( !((c>='A' && c<='Z') || (c>='a' && c<='z') ) )
            return null;
        
        // Only ASCII letters start a name. Keys match as prefixes, ignoring case: with key
        // "Movie", "&movies" matches and the trailing "s" is not part of it.
        for (int k=0 ; k<keys.length ; ++k )
            {
            String theKey=keys[k];       
                
            int nextPos=i+theKey.length();
            if (nextPos>to)
                continue; // variable is longer than end of the expression : not good
                
           if ( text.substring(i,nextPos).equalsIgnoreCase(theKey) )   // sub-string identical to one of the possible keys ?
                {
                // Stores the key's own spelling, not the spelling found in the text.
                theVar.setName(theKey);   // returns the Variable
                return theVar;
                }
            }
       return null;  // no possible key corresponded    
       }
            
    // expression reached the end without being matched...
    // This may seem strange but remember that "&&" should not be
    // substitued.
    return null;
    }
    
    
//------------------------------------------------------------------
// protected stuff
//------------------------------------------------------------------

// returns an array of String containing all the Strings of the Hashtable.
// The Strings are ordered decreasingly by the sizes.
protected static String[] orderKeys(Hashtable ht)
    {    
    // Every key must be a String or the cast below throws. An empty table gives an empty array,
    // because quickSort(arr,0,-1) does nothing.
    int num=ht.size();
    String[] arr=new String[num];
    Enumeration e=ht.keys();
    
    for (int i=0 ; i<num ; ++i)
        arr[i]=(String)e.nextElement();
    
    quickSort(arr, 0, num-1);
    return arr;
    }
    
 // sorts by decreasing length
 private static void quickSort(String[] a, int lo0, int hi0)
    {
    int lo = lo0;
    int hi = hi0;
    if (hi0 > lo0)
        {
        // Partitions around the middle element's length: longer strings go left, shorter ones
        // right. The relative order of keys of equal length is not fixed.
        String mid = a[ ( lo0 + hi0 ) / 2 ];
        while( lo <= hi )
            {
            while( ( lo < hi0 ) && ( a[lo].length()>mid.length() ) )
                ++lo;
            while( ( hi > lo0 ) && ( a[hi].length()<mid.length() ) )
                --hi;
            if( lo <= hi )
                {
                swap(a, lo, hi);
                ++lo;
                --hi;
                }
            }
        if( lo0 < hi )
            quickSort( a, lo0, hi);
        if( lo < hi0 )
            quickSort( a, lo, hi0 );
        }
    }

protected static void swap(String a[], int i, int j)
    {
    String T;
    T = a[i]; a[i] = a[j]; a[j] = T;
    }  
}
