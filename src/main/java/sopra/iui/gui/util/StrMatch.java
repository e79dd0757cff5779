package sopra.iui.gui.util;

/**
* Utility class which provides pattern matching pattern similar to fnmatch.
*/
public class StrMatch
{
  static public int PATHNAME = 0x1;		/* Wildcards do not match '/'. */
  static public int NOESCAPE = 0x2;		/* Backslash is not an escape character. */
  static public int PERIOD = 0x4;		/* Leading '.' is matched only explicitly. */
  static public int LEADING_DIR = 0x8;	/* Ignore '/...' after a match. */
  static public int CASEFOLD = 0x10;	/* Compare without regard to case. */

  /**
   * Matches the whole of strings against patterns and returns true on a match. Flags combine the
   * bit constants above; with CASEFOLD both sides are upper-cased before comparing.
   */
  public static boolean strMatch(String patterns, String strings, int flags)
  {
    char[] pat = new char[patterns.length()];
    char[] str = new char[strings.length()];
    if ((flags & CASEFOLD) != 0)
    {
      patterns.toUpperCase().getChars(0, patterns.length(), pat, 0);
      strings.toUpperCase().getChars(0, strings.length(), str, 0);
    }
    else
    {
      patterns.getChars(0, patterns.length(), pat, 0);
      strings.getChars(0, strings.length(), str, 0);
    }
    int pat_i = 0;
    int str_i = 0;
    // Each pattern element consumes one string character: str_i advances once at the end of every
    // pass.
    for (int pat_c = pat_i; pat_c < pat.length; pat_c++)
    {
      boolean match = false;
  
      char c;
      switch (c=pat[pat_c])
      {
            case '?':
          /* Match single character. */
          if (str_i >= str.length) return false;
          /* A '/' is not matched with PATHNAME, a leading '.' is not
           matched with PERIOD. */
          if ((flags & PATHNAME) != 0 && str[str_i] == '/') return false;
  
          // With PERIOD, a '.' at the start of the string, or right after a '/' when PATHNAME is
          // set, is matched only by a literal '.'.
          if ((flags & PERIOD) != 0 &&
              str[str_i] == '.' &&
              (str_i == 0 ||
                   ((flags & PATHNAME) != 0 && str[str_i - 1] == '/')))
            return false;
          break;
  
            case '\\':
          if ((flags & NOESCAPE) == 0 && pat_c + 1 < pat.length)
          {
            c = pat[++pat_c];
          }
          if (str_i >= str.length || str[str_i] != c)
            return false;
          break;
  
            default:
        /* A nonspecial Character. */
        if (str_i < str.length && c == str[str_i])
        {
          break;
        }
  
        /* Incorrect, didn't match. */
        return false;
  
  
        case '*':
  
          /* A leading '.' must not be matched unless it is
           * specified explicitly and PERIOD is given.
           */
  
          if ( (flags & PERIOD) != 0 &&
               str_i < str.length && str[str_i] == '.' &&
               (str_i == 0 ||
                    ((flags & PATHNAME) != 0 && (str[(str_i-1)] == '/'))))
            return false;
  
  
          /*
           * Collapse multiple consecutive asterisks.  If there are '?'
           * wildcards following the asterisks, they must still be matched.
           */
  
          c = pat[pat_c++];
          if (pat_c >= pat.length)
            return true;
  
          while (c == '?' || c == '*')
          {
            if (((flags & PATHNAME) != 0 && str_i < str.length && str[str_i] == '/') ||
                (c == '?' && str_i >= str.length))
              return false;
  
            if (c == '?')
              str_i++;
            if (pat_c >= pat.length)
              break;
            c = pat[pat_c++];
          }
  
  
  
          if (c == '?' || c == '*')
            // Nothing after the asterisks.
            return true;
  
          else
          {
            // c1 is the literal the rest of the pattern must begin with; an escaped character is
            // compared without its backslash.
            char c1 = ((flags & NOESCAPE) == 0 && c == '\\' && pat_c < pat.length) ? pat[pat_c] : c;
  
            // Step back so the tail handed to the recursive call starts at c.
            pat_c--;
            /*
             * Try the rest of the pattern at every remaining position
             * of the string.
             */
            for (; str_i < str.length; str_i++)
            {
              // Only positions whose character equals c1 are tried, unless the tail starts with a
              // bracket expression. PERIOD is cleared because each substring starts at index 0 and
              // would otherwise count as a leading position.
              if ((c == '[' || str[str_i] == c1) &&
                  strMatch(new String(pat, pat_c, pat.length-pat_c),
                               new String(str, str_i, str.length-str_i), (flags & ~PERIOD)))
                return true;
            }
            return false;
          }
  
        case '[':
          if (str_i >= str.length)
            return false;
  
          if ((flags & PERIOD) != 0 && str[str_i] == '.' &&
              (str_i == 0 ||
                   ((flags & PATHNAME) != 0 && str[str_i-1] == '/')) )
            return false;
  
          // A leading '!' or '^' inverts the bracket expression.
          boolean negation = (pat_c + 1 < pat.length && (pat[pat_c + 1] == '!' || pat[pat_c + 1] == '^')) ? true : false;
  
          if (negation)
            pat_c++;
  
          if (++pat_c >= pat.length)
            return false;
          c = pat[pat_c++];
          do
          {
            char c1 = c, c2 = c;
                if ((flags & NOESCAPE) == 0 && c == '\\')
            {
              if (pat_c >= pat.length)
                return false;
              c2 = c1 = pat[pat_c++];
            }
            if (pat_c >= pat.length)
            {
              /* Unterminated bracket expression. */
              return false;
            }
  
            c = pat[pat_c++];
            if ((flags & PATHNAME) != 0 && c == '/')
            {
              /* A '/' inside brackets never matches with PATHNAME. */
              return false;
            }
            else if (c == '-' && pat_c < pat.length && pat[pat_c] != ']')
            {
              c1 = pat[pat_c++];
  
              if ((flags & NOESCAPE) == 0 && c1 == '\\')
              {
                if (pat_c >= pat.length)
                  return false;
                c1 = pat[pat_c++];
              }
  
              if (pat_c >= pat.length)
              {
                /* Unterminated bracket expression. */
                return false;
              }
  
              c = pat[pat_c++];
            }
            // Inclusive range c2..c1; a single character has c1 == c2, so "[a-c]" accepts 'b'.
            if (str[str_i] >= c2 && str[str_i] <= c1)
            {
              // After a hit, skip the rest of the set up to the closing ']'.
              while (c != ']')
              {
                if (pat_c >= pat.length)
                  return false;
                c = pat[pat_c++];
                if ((flags & NOESCAPE) == 0 && c == '\\')
                  pat_c++;
              }
              if (negation)
                return false;
              match = true;
              break;
            }
          } while (c != ']');
          // A negated set with no hit accepts the character.
          if (!match && !negation)
            return false;
          pat_c--;
          break;
      }
      str_i++;
    }
    // Success needs the whole string consumed; with LEADING_DIR a remaining '/...' is also
    // accepted, so "abc" matches "abc/x".
    if (str_i >= str.length)
      return true;
    /* With LEADING_DIR a remaining '/...' is ignored. */
    if ((flags & LEADING_DIR) != 0 && str[str_i] == '/')
     return true;
  
    return false;
  
  }
}
