package dalrolia.xfb.jpi;

import java.util.Vector;

/**
 * Interface for the validation of objects
 * <p>JPI Level 1</p>
 */
public interface JPIValidableObject
{
  /*
  This method checks the contents of the object, verifies its validity and
  returns the error code of JPI exception class JPIException,
  if the object isn't valid else 0.
  @return integer Error
  */
  public int validate();
  /*
   *  Returns a vector of strings that contains the errors found when the object has
   *  been validated. This vector will be empty before the object validation.
   *  @return Vector error strings
  */
  public Vector getErrorStrings();
}
