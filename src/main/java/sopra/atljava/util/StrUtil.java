package sopra.atljava.util;

import java.awt.Choice;
import java.awt.FontMetrics;
import java.awt.List;
import java.io.File;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

public class StrUtil
// Some common operations on string.
{
    // Values to be used when convering string value to integer or to long.
    public final static int  INT_INFINITE  = java.lang.Integer.MAX_VALUE;
    public final static long LONG_INFINITE = java.lang.Long.MAX_VALUE;

    /**
       @param str     is the string to adjust.
       @param size    is the expected minimal size of the string.

       @return The String padded on the right with spaces up to the
       expected size.<br>
       If the given string size is greater or equal than the expected,
       the given string is returned unchanged.

       The given string is not modified.
      */
    static public String leftAlign(String str, int size) {
        String ret = str;
        int len = str.length();
        // str must not be null. For example, leftAlign("ab", 4) gives "ab  " and
        // leftAlign("abcdef", 4) gives "abcdef".
        if (len < size) {
            // need to append spaces
            for (; len<size; len++) {
                ret = ret + " ";
            }
        }
        return ret;
    }

    /**
       Adjust the given string to the given size.

       @param str     is the string to adjust.
       @param size    is the expected size of the string.

       @return The String adjusted with the expected size.<br>
       If the given string size is greater or equal than the expected,
       the String returned is the n first characters of of given string. size
       If the given string size is lower than the expected, the String returned
       has got the given string and the difference between the expected size
       and the given string size is filled with characters spaces.

       The given string is not modified.
    */
    static public String adjustStringToSize(String str, int size) {
        String ret = "";
        int len=0;
        // A null str is treated as empty, so adjustStringToSize(null, 3) gives "   ". A longer
        // string is cut, so ("abcdef", 3) gives "abc".
        if (str!=null) {
            ret = str;
            len = str.length();
        }
        if (len < size) {
           // need to append spaces
           for (; len<size; len++) {
               ret = ret + " ";
           }
           return ret;
        } else {
           return ret.substring(0, size);
        }
    }

    /**
       Return the rightSubstring starting at the count position
       specified from the end

       For example rightSubstring("abcde", 2) returns "de"

       @param str     is the string to adjust.
       @param count   is the size of the returned string left/end aligned

       @return        The String representing the count last characters.
    */
    static public String rightSubstring(String str, int count) {
      // count must lie between 0 and str.length(). A larger count makes begin negative, and
      // substring() throws.
      int begin = str.length() - count;
      int end = str.length();
      return str.substring(begin, end);

    }


    /**
       Determine whether two strings are equal, the two strings may be NULL

       @param str1     first string to compare
       @param str2     second string to compare

       @return         The two String are equals
    */
    public static boolean areEquals(String str1, String str2) {
        if (str1==null && str2==null) {
            return true;
        }
        // Exactly one side is null here, so they differ. compareTo()==0 below is content equality.
        if (str1==null || str2==null) {
            return false;
        }
        // else
        if (str1.compareTo(str2)==0) {
            return true;
        }
        return false;
     }

    /**
       Determine whether two arrays of Strings are equal
       the two arrays of String may be NULL

       @param strs1     first string to compare
       @param strs2     second string to compare

       @return         The two String are equals
    */
    public static boolean areEquals(String[] strs1, String[] strs2) {
        if (strs1==null && strs2==null) {
            return true;
        }
        if (strs1==null || strs2==null) {
            return false;
        }
        // Arrays must match in length and element by element. A null element equals only a null
        // element at the same index.
        if(strs1.length != strs2.length)
            return false;
        for(int i = 0; i < strs1.length; i++)
            if(!areEquals(strs1[i], strs2[i]))
                return false;
        return true;
     }

    /**
       Determine whether one array of Strings and one String are equal

       @param strs     array of string to compare
       @param str      string to compare

       @return         The two String are equals
    */
    public static boolean areEquals(String[] strs, String str) {
       // strs must not be null. Only a one-element array can match: {"a"} equals "a", {"a","b"}
       // does not.
       if (strs.length != 1) {
           return false;
       }
       String[] ret = new String[1];
       ret[0] = str;
       return areEquals(strs, ret);
    }

    /**
       Determine whether one array of Strings and one String are equal

       @param str      string to compare
       @param strs     array of string to compare

       @return         The two String are equals
    */
    public static boolean areEquals(String str, String[] strs) {
       return areEquals(strs, str);
    }


    /**
       @return true if str matches the "model" sw containing wild-cards.

       The string containing the wild-card is the second parameter.
       The wild-card can be '*' which can be substituted by any string even
       the NULL one or '?' which can be substituted by any characters
       exactly one time (no more no less).

       ALGORITHM :
       Start by considering that the first character of a string has
       an index of 0 and incrementing.
        - 1. Define n which is the total number of characters in string "str"
             minus the number of characters in "sw" which are different
             from '*' characters.
             If n is negative, return FALSE
        - 2. Visit the characters in str and sw starting from the beginning
          i=0
        - 3. if char(sw,i) == '*'
             {
                result = EqualsWC(substr(str,i+n), substr(sw,i+1))
             }
        - 4. If the 2 strings are at the end of their length,
             there are equal.
             if (i == length(str)) && (i == length(sw))
             { result = TRUE }
        - 5. Now the characters are compatible if "sw" has '?' at the
             i index or the same character than str at the index i
             if (i < length(sw) && i < length(str)
                  && ((sw[i] == '?') || (sw[i] == str[i])))
           then increase i an go to the step 3.
             If NO : (it means that one of the strings is finished but not
                      the other OR 2 different characters have been found),
                     decrease n and start again from step 2 while
             the result is FALSE and n is not negative.
    */

    public static boolean areEqualsWildCard( String str, String sw ) {
       // 1 - Check parameters
       int length_sw, length_str;

       if( str == null || sw == null )
           return false;

       length_sw = sw.length();
       length_str = str.length();

       // An empty pattern matches any string, including a non-empty one.
       if( length_sw == 0)
           return true;

       // 1. Define the value of n
       int sw_i,n;
       // n is the number of characters of str that the '*'s must absorb. For str "abcd" and sw
       // "a*d", n = 4 - 2 = 2. A negative n skips the loop and returns false.
       n = length_str;
       for( sw_i = 0; sw_i < length_sw; sw_i++)
           if( sw.charAt(sw_i) != '*')
               n--;

       // 2. Visit the characters in str and sw
       boolean result = false;
       // Each pass tries the first '*' absorbing n characters, then n-1, down to 0, until a pass
       // succeeds.
       while( result == false && n >= 0 ) {
           sw_i = 0;
           while( true ) {
               // 3. A '*' in sw: compare the remaining parts
               if( (sw_i < length_sw) && (sw.charAt(sw_i) == '*') ) {
                   // The part of str after the absorbed characters is matched recursively against
                   // the rest of the pattern. For "abcd" and "a*d" with n=2, this compares "d"
                   // with "d".
                   result = areEqualsWildCard(str.substring(sw_i+n), sw.substring(sw_i+1));
               }
               // One string ends before the other, so this value of n fails and the next smaller n
               // is tried.
               if( (sw_i == length_str) && (sw_i < length_sw) ) {
                   n--;
                   break;
               }
               if( (sw_i == length_sw) && (sw_i < length_str) ) {
                   n--;
                   break;
               }
               // 4. Both strings are at their end
               if( (sw_i == length_str) && (sw_i == length_sw) )
                   result = true;

               // 5. ...
               if( (sw_i!=length_str) && (sw_i!=length_sw) ) {
                   // Characters are compared at the same index in both strings. Only the part
                   // before the first '*' lines up this way; the remainder is left to the
                   // recursive call.
                   if((sw.charAt(sw_i)=='?') || (str.charAt(sw_i)==sw.charAt(sw_i))) {
                       sw_i++;
                       continue;
                   }
               }
               n--;
               break;
           }
       }

       // 6. return the result.
       return result;
    }

    /**
       Place a char in a string at a defined position

       @param str      string for insertion
       @param position position of insertion wwithin str by counting
                           from zero
       @param c        char to insert

       @return         new String
    */
    public static String insertCharAt(String str, int position, char c) {
        // position must lie between 0 and str.length(). insertCharAt("abc", 1, 'X') gives "aXbc".
        String ch = str.substring(0, position);
        ch = ch + c;
        ch = ch + str.substring(position, str.length());
        return ch;
    }

    /**
       Place a string in a string at a defined position

       @param str      string for insertion
       @param position position of insertion wwithin str by counting
                           from zero
       @param subString string to insert

       @return         new String
    */
    public static String insertStringAt(String str, int position, String subString) {
        String ch = str.substring(0, position);
        ch = ch + subString;
        ch = ch + str.substring(position, str.length());
        return ch;
    }

    /**
       substitute a string within a string by another one

       @param str             string for insertion
       @param matchString     string phrase to search and replace within str
       @param substituteString string to substitute

       @return         new String
    */
    public static String substituteString(String str,
                                          String matchString,
                                          String substituteString) {
        // Prevent an unlimited loop ... :-(
        if (substituteString.indexOf(matchString) != -1) {
            // Each recursive pass searches again from the start, so a substitute containing the
            // match would never stop. substituteString("a", "a", "aa") returns "a". An empty
            // matchString also returns str, because every string contains "".
            return str;
        }

        // Now use recursivity ;-)
        String ret = str;
        // One occurrence is replaced per recursive call, and the result is searched again. A
        // replacement can therefore create a new match: ("aab", "ab", "b") gives "ab", then "b".
        int pos = str.indexOf(matchString);
        if (pos != -1) {
          String ch = str.substring(0, pos);
          ch = ch + substituteString;
          ch = ch + str.substring(pos + matchString.length(), str.length());
          ret = substituteString(ch, matchString, substituteString);
        }
        return ret;
    }

   /**
       substitute a string within a string by another one

       @param str             string for insertion
       @param matchString     string phrase to search and replace within str
       @param substituteString string to substitute

       @return         new String
    */
    public static String substituteStringIgnoreCase(
                                          String str,
                                          String matchString,
                                          String substituteString) {
        // Prevent an unlimited loop ... :-(
        if (substituteString.toLowerCase().indexOf(matchString.toLowerCase())
            != -1) {
            return str;
        }

        // Now use recursivity ;-)
        String ret = str;
        // The position is found in the lower-cased copy and applied to the original, so this
        // relies on toLowerCase() keeping each character at the same index.
        int pos = str.toLowerCase().indexOf(matchString.toLowerCase());
        if (pos != -1) {
          String ch = str.substring(0, pos);
          ch = ch + substituteString;
          ch = ch + str.substring(pos + matchString.length(), str.length());
          ret = substituteStringIgnoreCase
            (ch, matchString, substituteString);
        }
        return ret;
    }

    /**
       replace symbolic variable given in a string by value given in a
       Hashtable.
       A symbolic is a '%' character followed by one word
       (without space between '%' character and word) and a '%'

       @param str  string for substitution
       @param ht Hashtable with symbolic variables (as key) and their values.

       @return     new String
    */
    public static String substituteSymbolicVar(String str,
                                               Hashtable ht) {
        String startSep = "%";
        String endSep = "%";
        int beginIdx = 0;
        int endIdx = str.length();
        return substituteSymbolicVar(str, ht, startSep, endSep, beginIdx, endIdx);
    }


    /**
       replace symbolic variable given in a string by value given in a
       Hashtable.
       A symbolic is a starSep character followed by one word (without
       space between re and word) and a endSep

       @param str  string for substitution
       @param ht Hashtable with symbolic variables (as key) and their values.
       @param startSep String that starts command; a '%' is returned when two
                       consecutive separators are found
       @param endSep String that ends command
       @param beginIdx define from which sub-string of str the method works
       @param endIdx define from which sub-string of str the method works
       @return     new String
    */
    public static String substituteSymbolicVar(String str,
                                               Hashtable ht,
                                               String startSep,
                                               String endSep,
                                               int beginIdx,
                                               int endIdx) {
        // A string shorter than 2 cannot hold an opening and a closing separator.
        if ( (str == null) || (str.length() < 2) || (ht==null)) {
            return str;
        }
        /*
          In this method, we work on one sub-string of str (in order to sub-strings
          on each side of remaining)
        */
        String subStr = str.substring(beginIdx, endIdx);

        String ret= "";
        String retSub = "";
        String cmd = "";
        String startKey, endKey;
        while ( retSub != null) {
            startKey = startSep;
            endKey = endSep;
            // retSub stays null only when no further pair is found. The continue then ends the
            // loop, because the condition is tested with null.
            retSub = null;
            int startIdx = subStr.indexOf(startKey);
            // Offsets of +1 assume both separators are one character long. If startIdx is -1, this
            // search result is discarded by the check below.
            int endOffset =
                subStr.substring(startIdx+1, subStr.length()).indexOf(endKey);
            int stopIdx = startIdx + 1 + endOffset;
            if ( (startIdx==-1) || (endOffset==-1)) {
                continue;
            }

            // Two adjacent separators always give a literal "%", whatever startSep is.
            if (endOffset == 0) {
                // If two separators found, we take one character as answer
                retSub = "%";
            } else {
                // Get symbolic variable
                cmd = subStr.substring(startIdx+1, stopIdx);
                // Get value
                retSub = (String)ht.get(cmd.toUpperCase());
                // The key is upper-cased before lookup, so "%user%" finds the table key "USER". An
                // unknown name is copied back with its separators, and scanning resumes after its
                // end separator, so it is not rescanned.
                if (retSub==null) {
                    // Unknown variable: keep it as is
                    retSub = startSep + cmd + endSep;
                }
            }

            // Update string to return
            ret = ret + subStr.substring(0, startIdx);
            ret = ret + retSub;
            subStr = subStr.substring(stopIdx+1, subStr.length());
        }
        // Here is computed the value of the string to return
        ret = str.substring(0, beginIdx) + ret + subStr;
        // Text outside [beginIdx, endIdx) is copied unchanged. For example, "a%X%b" with X mapped
        // to "1" gives "a1b".
        ret = ret + str.substring(endIdx, str.length());

        return ret;
    }

    /**
       Place an array of Strings in an array of String at a defined position

       @param strings  array of String for insertion
       @param subStrings  array of String to insert
       @param position    position of insertion wwithin str by counting
                           from zero

       @return            new String
    */

    public static String[] insertStringsAt(String[] strings,
                                           String[] subStrings,
                                           int position) {
        // When either side is null or empty, the other argument itself is returned, not a copy. A
        // position past the end inserts nothing.
        if (strings==null || strings.length==0) {
            return subStrings;
        }
        if (subStrings==null || subStrings.length==0) {
            return strings;
        }
        if (position > strings.length) {
            // Position out of range: nothing is inserted
            return strings;
        }

        // For {a,b,c} with {x} at position 1, the three loops fill {a}, then {a,x}, then
        // {a,x,b,c}.
        String[] string = new String[strings.length + subStrings.length];

        int j;
        for (j=0; j<position ; j++) {
            string[j] = strings[j];
        }
        for (j=0; j<subStrings.length; j++) {
            string[j+position] = subStrings[j];
        }
        for (j=position; j<strings.length; j++) {
            string[j+subStrings.length] = strings[j];
        }
        return string;
    }

    /**
       Append an array of Strings in one at the end of the other

       @param strings  array of String for insertion
       @param subStrings  array of String to insert

       @return            new String
    */

    public static String[] append(String[] strings, String[] subStrings) {
        if (strings==null || strings.length==0) {
            return subStrings;
        }
        if (subStrings==null || subStrings.length==0) {
            return strings;
        }
        return insertStringsAt(strings, subStrings, strings.length);
    }

    /**
       Append a String to an array of Strings

       @param strings  array of String for insertion
       @param subString    string to insert

       @return            new String
    */

    public static String[] append(String[] strings, String subString) {
        // The empty check on strings comes first, so append(null, null) gives a one-element array
        // holding null.
        String[] ss = new String[1];
        ss[0] = subString;
        if (strings==null || strings.length==0) {
            return ss;
        }
        if (subString==null) {
            return strings;
        }
        return insertStringsAt(strings, ss, strings.length);
    }

    /**
       Create a vector with encapsulated string.
       @return A Vector or null if errors
     */
     public static Vector stringsToVector(String strings) {
         if (strings == null) {
             return null;
         }
         Vector v = new Vector();
         v.addElement(strings);
         return v;
     }

    /**
        Create a vector with encapsulated strings.
        @return A Vector or null if errors
      */
      public static Vector stringsToVector(String[] strings) {
          if (strings == null) {
              return null;
          }
          Vector v = new Vector();
          for(int i=0; i<strings.length; i++) {
              v.addElement(strings[i]);
          }
          return v;
      }

    /**
        Transform a vector of String in an array of String.
        @return An array of String or null if errors
      */
      public static String[] vectorToStrings(Vector v) {
          // An empty vector gives null, not an empty array. Any non-String element makes the whole
          // result null.
          if (v == null || v.size()==0) {
              return null;
          }
          String[] strings = null;
          try {
              strings = new String[v.size()];
              for(int i=0; i<strings.length; i++) {
                  strings[i] = (String)v.elementAt(i);
              }
          }
          catch (ClassCastException cc) {
              return null;
          }
          return strings;
      }

    /**
       Convert a String value to an Integer value and
       return the INT_INFINITE constant if the String is NULL
       or not a number.

       @param s     string to convert

       @return      the int value
    */
    public static int strToInt(String s) {
        if (s == null) {
            return INT_INFINITE;
        }
        try {
            // Both "12a" and "" throw NumberFormatException and map to INT_INFINITE. The Integer
            // is unboxed to int on return.
            return (new Integer(s));
        }
        catch (NumberFormatException n) {
            return INT_INFINITE;
        }
    }

    /**
      Convert a String value to an Long value and
      return the LONG_INFINITE constant if the String is NULL
      or not a number.

       @param s     string to convert

       @return      the long value
    */
    public static long strToLong(String s) {
        if (s == null) {
            return LONG_INFINITE;
        }
        try {
            return (new Long(s));
        }
        catch (NumberFormatException n) {
            return LONG_INFINITE;
        }
    }

    /**
       Returns the String "NULL" if the given String is null.
    */
    public static String nullToNULL(String s) {
        if (s == null) {
            return "NULL";
        }
        return s;
    }


    /**
       Returns a null String if the given String is "NULL".
    */
    public static String NULLTonull(String s) {
        // nullToNULL() and this method are inverses, except that a real string "NULL" also comes
        // back as null.
        if (areEquals (s, "NULL")) {
            return null;
        }
        return s;
    }

    /**
       Put characters of string in bytes, starting from byteIdx offset
       @param str            given string.
       @param beginIdx       index in string to start extracting characters.
                             Same as begIndex as in String.substring(int, int).
       @param endIdx         index in string to finish extracting characters.
                             Same as endIndex as in String.substring(int, int).
       @param b              array of bytes to store characters in.
       @param byteIdx        index in b to start storing.
     */
    public static void stringToBytes(String str, int beginIdx, int endIdx,
        byte[] b, int byteIdx) {
        String s2 = str.substring(beginIdx, endIdx);
        // getBytes() uses the platform default charset, so the byte count can differ from endIdx -
        // beginIdx. b must have room for all of them from byteIdx.
        byte[] b2 = s2.getBytes();
        int len = b2.length;
        for (int i=0; i<len; i++) {
            b[i+byteIdx] = b2[i];
        }
    }


    /**
       Fork from String.index(), ignore case  versus String argument.

       @param str        the string to be checked for the substring.
       @param substr     the substring to search for.
       @param fromIndex  the index to start from.
       @return           the index of the beginning of the first occurrence of
                         substr in str, starting at fromIndex (ignoring case),
                         or -1 if substr does not occur in str.
    */
    public static int indexOfIgnoreCase (String str, String substr,
        int fromIndex) {

        if (str==null || substr==null)
            return -1;
        // fromIndex and the returned index refer to the upper-cased copy.
        return str.toUpperCase().indexOf(substr.toUpperCase(), fromIndex);
    }

    /**
       Fork from String.index(), ignore case  versus String argument and
       fromIndex = 0.

       @param str         the string to be checked for the substring.
       @param substr      the substring to search for.
       @return            the index of the beginning of the first occurrence of
                          substr contained in str (ignoring case), adn -1 if
                          substr does not occur in str.
    */
    public static int indexOfIgnoreCase (String str, String substr) {

        return indexOfIgnoreCase (str, substr, 0);

    }

    /**
       Return the file portion of the urlfile.

       @param url      this function ignore the host portion of the url.
       @return         the file portion of the url.
    */
    public static String getURLFile(URL url) {
        String urlfile = url.getFile();
        int filelen = urlfile.length();

        // If File.separator is slash, we are on UNIX and don't normalize
        // the file.  Otherwise we need to strip all leading slash
        // characters from the file portion of the url.
        if (File.separator.equals("/"))
            return urlfile;

        // With a separator other than "/", leading slashes are stripped: "/C:/dir/f" gives
        // "C:/dir/f", and "///" gives "".
        int i;
        for (i=0; i<filelen; i++) {
           char ch = urlfile.charAt(i);
           if (ch!='/')
               break;
        }

        // Edge case: All slash characters.
        if (i==filelen)
            return new String();

        // Strip the slash characters.
        return urlfile.substring(i);
    }

    /**
       Return a valid URL file portion of the file name.

       @param fname         file name (file component of URL).
       @return              lexically cleanup file name.
    */
    public static String getValidURLFName(String fname) {

       char[] dhex = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                      'a', 'b', 'c', 'd', 'e', 'f'};
       String validname = new String();
       int flen = fname.length();
       for (int i=0; i<flen; i++) {
           char ch1 = fname.charAt(i);
           // byte is signed, so characters 128 to 255 become negative and are caught by the <= ' '
           // test. Characters above 255 keep only their low byte.
           byte bch = (byte)ch1; // only the low byte of the char is encoded
           // 32 or lower and 127 or higher are encoded.
           // Some other special characters are % < > \ ` " ^
           if ((bch<=' ' || bch>=127) ||
                ch1=='%' || ch1=='<' || ch1=='>' ||
                ch1=='\"' || ch1=='\\'|| ch1=='^' || ch1=='`') {
               // Two lower-case hex digits from the low byte: space gives "%20", and the character
               // 0xE9 (byte -23) gives "%e9".
               validname = validname + "%" + dhex[(bch>>4)&(0xf)] + dhex[bch&(0xf)];
           } else {
               validname = validname+ch1;
           }
       }
       return validname;
    }

    /**
       Truncate str so that its width with the given font metrics is not
       greater than unitSize.
       @return the truncated string, or null if fm or str is null.
    */
    public static String trunc(String str,
                               int unitSize,
                               FontMetrics fm) {
        if ((fm==null) || (str==null)) {
            return null;
        }
        // Remove trailing characters until the string fits
        while ((fm.stringWidth(str) > unitSize) && (str.length() > 0)) {
            // The length check stops at "" when even an empty string is wider than unitSize.
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /* updates awt list to contain the elements in strs.  do not update
       list if it's not necessary.  return true if update done.
    */
    public static boolean updateList(List list, Vector strs) {
        if (strs==null) {
            return false;
        }
        // Every element of strs must be a String, or the cast throws. A null vector returns false
        // without touching the list.
        String[] strs2 = new String[strs.size()];
        for (int i=0; i<strs2.length; i++) {
            strs2[i] = (String)strs.elementAt(i);
        }
        return updateList(list, strs2);
    }

    public static boolean updateList(List list, String[] strs) {
        if (list==null || strs==null) {
            return false;
        }
        boolean update = false;
        // The list is cleared and refilled only when the count or some item differs. Elements of
        // strs must not be null, since compareTo() is called on them.
        if (list.getItemCount() != strs.length) {
            update = true;
        }
        for (int i=0; !update && i<strs.length; i++) {
            if (strs[i].compareTo(list.getItem(i))!=0) {
                update=true;
            }
       }
       if (update) {
           list.removeAll();
           for (int i=0; i<strs.length; i++) {
               list.add(strs[i]);
           }
        }
        return update;
    }

    public static boolean updateChoice(Choice ch, Vector strs) {
        if (strs==null) {
            return false;
        }
        String[] strs2 = new String[strs.size()];
        for (int i=0; i<strs2.length; i++) {
            strs2[i] = (String)strs.elementAt(i);
        }
        return updateChoice(ch, strs2);
    }

    public static boolean updateChoice(Choice ch, String[] strs) {
        if (ch==null || strs==null) {
            return false;
        }
        boolean update = false;
        // The Choice is cleared and refilled only when the count or some item differs. Elements of
        // strs must not be null.
        if (ch.getItemCount() != strs.length) {
            update = true;
        }
        for (int i=0; !update && i<strs.length; i++) {
            if (strs[i].compareTo(ch.getItem(i))!=0) {
                update=true;
            }
       }
       if (update) {
           ch.removeAll();
           for (int i=0; i<strs.length; i++) {
               ch.add(strs[i]);
            }
        }
        return update;
    }

    /**
       Routine that computes URL encoding. It is needed due to international
       reasons for this encoding.

       @param    url - is the String to be handled.

       @return <br>
       This method does not modify the passed parameter but return a new String
       handled to be used properly on URL.
    */
public static String getURLString(String url) {
        String retVal = new String();

        for (int i=0; i<url.length(); i++) {
            char ch = url.charAt(i);
            // '*', '-', '.', '/' and '@' lie inside the ranges encoded below, so they must be
            // listed here to pass through. "a&b?" gives "a%26b%3f", and a space becomes '+'.
            switch (ch) {
            // unless listed here or encoded with %xx %
            // assume these characters are only used in URL syntax
            case '@':
            case '*':
            case '-':
            case '_':
            case '.':
            case '/':
                retVal = retVal + ch;
                break;
            case ' ':
                retVal = retVal + '+';
                break;
            default:
                // Any character that lies between ' ' and '0'
                if ((ch>' ' && ch<'0') ||
                // any character that lies between '9' and 'A'
                    (ch>'9' && ch<'A')) {

                    // Prefixing "00" and keeping the last two digits pads short codes: 0x7 gives
                    // "007", then "07". Every encoded character is at most 0x9F, so two digits
                    // always suffice.
                    String chhx = "00" + Integer.toHexString(ch);
                    retVal = retVal + '%' +
                        chhx.substring(chhx.length()-2);
                }
                else {
                    // Any character that isIso control character
                    if (Character.isISOControl(ch)) {
                        String chhx = "00" + Integer.toHexString(ch);
                        retVal = retVal + '%' +
                            chhx.substring(chhx.length()-2);
                    } else {
                        retVal = retVal + ch;
                    }
                }
                break;
            }
        }
        return retVal;
}

    /**
     * Created on first use and then shared by every later call.
     */
    private static SimpleDateFormat rfc1123DateFormat = null;

    private static SimpleDateFormat getRFC1123DateFormat() {
        if (rfc1123DateFormat != null) {
            return rfc1123DateFormat;
        }
        // Locale.US keeps day and month names in English whatever the default locale. The GMT zone
        // makes the literal 'GMT' true for the formatted time.
        rfc1123DateFormat = new SimpleDateFormat
            ("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        rfc1123DateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return rfc1123DateFormat;
    }

    /** Convert a Date to a RFC 1123 Date string. */
    public static synchronized String getRFC1123DateString(Date date) {
        return getRFC1123DateFormat().format(date);
    }

    /**
       @return   the Date parsed from RFC 1123 Date string, or null.      */
    public static synchronized Date parseRFC1123DateString(String str) {
        try {
            // Text that does not parse gives null.
            return getRFC1123DateFormat().parse(str);
        } catch (ParseException pe) {
            return null;
        }
    }


}
