package sopra.atljava.config;

/**
 * Describes one attribute of a BasicParmObject class: its name, a type code that may carry
 * modifier bits, its necessity, default value, int bounds and link data. Constructors never throw
 * on inconsistent arguments; they print a message through warn() and still finish.
 */
public class FieldDescriptor {

	/** Special field types **/
	public static final int FIELD_ARRAY = 0x0100;
	public static final int FIELD_HIDDEN_FROM_SEARCH = 0x0200;
	/**
	 * Clears exactly the two modifier bits 0x0100 and 0x0200. For example, FIELD_PASSWD (0x0207)
	 * masked gives 7.
	 */
	public static final int FIELD_MODIFIERS_MASK = 0xFFFFFCFF;

	/** Primary field types (non aggregators) **/
	public static final int FIELD_BOOLEAN = 1;
	public static final int FIELD_UINT = 2;
	public static final int FIELD_INT = 3;
	public static final int FIELD_CHOICE = 4;
	public static final int FIELD_STRING = 5;
	public static final int FIELD_IDENT = 6;
	/**
	 * Password types carry the hidden bit, so every password descriptor gets usedInResearches
	 * false. Base-type comparisons must use FIELD_PASSWD & FIELD_MODIFIERS_MASK, which is 7, not
	 * FIELD_PASSWD itself.
	 */
	public static final int FIELD_PASSWD = 7 | FIELD_HIDDEN_FROM_SEARCH;
	public static final int FIELD_DIR = 8;
	public static final int FIELD_FILE = 9;
	public static final int FIELD_URL = 10;
	public static final int FIELD_IPADDR = 11;
	public static final int FIELD_HOSTNAME = 12;

	/** Aggregator field types **/
	public static final int FIELD_ALIAS = 64;
	public static final int FIELD_REF = 65;
	public static final int FIELD_RREF = 66;

	/** Field necessity **/
	public static final int OBLIG_STRICT = 1;
	public static final int OBLIG_LINK = 2;
	public static final int OBLIG_FACULT = 3;

	/** Value boundaries (int field type only) **/
	public static final int NO_MINI = Integer.MAX_VALUE;
	public static final int NO_MAXI = Integer.MIN_VALUE;

	/**
	 * [Nam] fieldName : attribute name in the corresponding class
	 */
	private String fieldName;

	/**
	 * [Typ] fieldType : type of the attribute, field type is one of
	 *  these possible values :
	 *  FIELD_BOOLEAN or  FIELD_UINT or
	 *  FIELD_INT or  FIELD_CHOICE or
	 *  FIELD_STRING or  FIELD_IDENT or
	 *  FIELD_PASSWD or
	 *  FIELD_DIR or  FIELD_FILE or
	 *  FIELD_URL or  FIELD_IPADDR or
	 *  FIELD_HOSTNAME or
	 *  FIELD_ALIAS or  FIELD_REF or  
	 *  FIELD_RREF
	 *
	 *  fieldType can be added the extra : FIELD_ARRAY  (attributes can be array of objects)
	 */
	private int fieldType;

	/**
	 * [Nec] fieldNecessity : attribute necessity flags, attribute
	 * necessity is either :
	 *  OBLIG_STRICT or  OBLIG_LINK or
	 *  OBLIG_FACULT and can't be combined
	 */
	private int fieldNecessity;

	/**
	 * [Srch] usedInResearches : flag is set if attribute is used as
	 * search fields. Some fields shouldn't be used in researches (eg:
	 * login and password, ...). It is computed from the FIELD_HIDDEN_FROM_SEARCH 
	 * flag that is either set or not in the fieldType.
	 */
	private boolean usedInResearches;

	/**
	 * [XTyp] fieldDefaultValue:
	 *  - BOOLEAN, STRING, URL, PWD, IDENT, ... : default values
	 *  - CHOICE : array of possible string values
	 *  - Aliases, REFs, RREFs : null
	 */
	private Object fieldDefaultValue;

	/**
	 * [MinI ; MaxI] field[Mini, MaxI] : values range, NO_MAXI/NO_MINI
	 * means no boundaries.
	 */
	private int	fieldIntMinValue, fieldIntMaxValue;

	/**
	 * [PObj] linkedClassName : (for REF and RREF) class name for referenced field.
	 * Should be null for all the other fields types
	 */
	private String linkedClassName;

	/**
	 * [CtAF] associatedFieldName (for REF and RREF aggregators) : name of the string
	 * field from which the link is computed.
	 * For a RREF, the associatedField is inside linkedClassName (the foreign object).
	 * For a REF, the associatedField is inside the BPO's class itself.
	 */
	private String associatedFieldName;

	/**
	 * [KwIr] forbiddenSymbVars: String array of symbolic variables that MUST NOT
	 * be used in STRING fields (ident, labels...)
	 */
	private String [] forbiddenSymbVars;

	/**
	 * Constructor. Warns if any parameter value is not valid
	 */
	public FieldDescriptor(String fieldName, int fieldType, int fieldNecessity, Object fieldDefaultValue) {
		// Base type with the array and hidden bits stripped. For example, 0x0305 becomes 5
		// (FIELD_STRING).
		int ftype= fieldType&~(FIELD_ARRAY|FIELD_HIDDEN_FROM_SEARCH);

		this.fieldName      = fieldName;
		this.fieldType      = fieldType;
		this.fieldNecessity = fieldNecessity;
		// Derived only from the hidden bit, so any type can be excluded from searches by OR-ing
		// FIELD_HIDDEN_FROM_SEARCH in.
		this.usedInResearches = ((fieldType&FIELD_HIDDEN_FROM_SEARCH)==0);

		this.fieldDefaultValue = null;
		fieldIntMinValue    = NO_MINI;
		fieldIntMaxValue    = NO_MAXI;
		linkedClassName     = null;
		associatedFieldName = null;

		// For an alias the fourth argument is the aliased field name and must be a String. It
		// returns before the validity check, so an alias never warns and its default stays null.
		if (ftype == FIELD_ALIAS) {
			associatedFieldName = (String)fieldDefaultValue;
			return;
		}

		// This compares the raw type, so only a plain FIELD_CHOICE keeps a String[] as its choice
		// list. With FIELD_ARRAY added, the array goes to forbiddenSymbVars instead, and
		// getChoices returns null.
		if (fieldType == FIELD_CHOICE) {
			this.fieldDefaultValue = fieldDefaultValue;
		} else {
		    // For every other type a String[] argument is read as forbidden symbolic variables,
		    // not as a default. The default then stays null.
		    if (fieldDefaultValue instanceof String[]) {
			forbiddenSymbVars = (String[])fieldDefaultValue;
		    } else this.fieldDefaultValue = fieldDefaultValue;
		}

		// REF and RREF warn here because they belong to the aggregator constructor.
		if (ftype!=FIELD_BOOLEAN && ftype!=FIELD_UINT && ftype!=FIELD_INT && 
			ftype!=FIELD_CHOICE  && ftype!=FIELD_STRING  &&
			ftype!=FIELD_IDENT && ftype!=(FIELD_PASSWD&FIELD_MODIFIERS_MASK) && ftype!=FIELD_IPADDR &&
			ftype!=FIELD_FILE && ftype!=FIELD_DIR && ftype!=FIELD_HOSTNAME && ftype!=FIELD_URL)  warn();
	}

	/*
	 * Constructor for Boolean fields. Warn if something is wrong, default value is FALSE
	 */
	public FieldDescriptor(String fieldName, int fieldType, int fieldNecessity) {
		// Delegates with a null default. The base constructor accepts null for every listed type
		// without warning.
		this(fieldName, fieldType, fieldNecessity, null);
		// A boolean default is the string "NO", not a Boolean. A choice field built without a
		// choice list warns.
		if ((fieldType&~(FIELD_ARRAY|FIELD_HIDDEN_FROM_SEARCH))==FIELD_BOOLEAN) fieldDefaultValue = "NO";
		else
		if ((fieldType&~(FIELD_ARRAY|FIELD_HIDDEN_FROM_SEARCH))==FIELD_CHOICE) warn();
	}

	/*
	 * Constructor for string, ident and password fields
	 */
	public FieldDescriptor(String fieldName, int fieldType, int fieldNecessity, String fieldDefaultValue, int fieldIntMinValue, int fieldIntMaxValue) {
		// Bounds are stored exactly as given. The NO_MINI and NO_MAXI sentinels are not
		// substituted here.
		int ftype= fieldType&~(FIELD_ARRAY|FIELD_HIDDEN_FROM_SEARCH);

		this.fieldName      = fieldName;
		this.fieldType      = fieldType;
		this.fieldNecessity = fieldNecessity;
		this.usedInResearches = ((fieldType&FIELD_HIDDEN_FROM_SEARCH)==0);

		this.fieldDefaultValue = fieldDefaultValue;
		this.fieldIntMinValue  = fieldIntMinValue;
		this.fieldIntMaxValue  = fieldIntMaxValue;
		linkedClassName        = null;
		associatedFieldName    = null;

		// forbiddenSymbVars stays null with this constructor.
		if (ftype!=FIELD_STRING && ftype!=FIELD_IDENT && ftype!=(FIELD_PASSWD&FIELD_MODIFIERS_MASK)) warn();
	}

	/**
	 * Constructor for int and unsigned int fields. Warn if something is wrong. 
	 * @param fieldName
	 * @param fieldType
	 * @param fieldNecessity
	 * @param fieldDefaultValue
	 * @param fieldIntMinValue
	 * @param fieldIntMaxValue
	 */
	public FieldDescriptor(String fieldName, int fieldType, int fieldNecessity, int fieldDefaultValue, int fieldIntMinValue, int fieldIntMaxValue) {
		this.fieldName      = fieldName;
		this.fieldType      = fieldType;
		this.fieldNecessity = fieldNecessity;
		// Int defaults are kept as decimal strings. For example, 42 is stored as "42", so callers
		// always read a String back.
		this.fieldDefaultValue      = Integer.toString(fieldDefaultValue);
		this.usedInResearches = ((fieldType&FIELD_HIDDEN_FROM_SEARCH)==0);

		this.fieldIntMinValue 		= fieldIntMinValue;
		this.fieldIntMaxValue  		= fieldIntMaxValue;
		this.linkedClassName        = null;
		this.associatedFieldName    = null;

		if ((fieldType&~(FIELD_ARRAY|FIELD_HIDDEN_FROM_SEARCH))!=FIELD_UINT && (fieldType&~(FIELD_ARRAY|FIELD_HIDDEN_FROM_SEARCH))!=FIELD_INT)  warn();
	}
	/**
	 *  Constructor for link objects (aggregators) types.
	 *  Warns if any parameter value is not valid
	 * @param fieldName
	 * @param fieldType
	 * @param linkedClassName
	 * @param associatedFieldName
	 */
	public FieldDescriptor(String fieldName, int fieldType, String linkedClassName, String associatedFieldName) {
		int ftype= fieldType&~(FIELD_ARRAY|FIELD_HIDDEN_FROM_SEARCH);

		this.fieldName      = fieldName;
		this.fieldType      = fieldType;
		// Aggregators are always facultative and never searchable, whatever bits the type carries,
		// and they have no default.
		this.fieldNecessity = OBLIG_FACULT;
		this.fieldDefaultValue      = null;
		this.usedInResearches = false;

		// Only the maximum is set (to -1); the minimum keeps the int field default of 0.
		this.fieldIntMaxValue 		= -1;
		this.linkedClassName        = linkedClassName;
		this.associatedFieldName    = associatedFieldName;
		if (ftype!=FIELD_REF && ftype!=FIELD_RREF) warn();
	}

	/*
	 * 'get()' methods (for attributes and members functions)
	 */ 
	public String getFieldName() {
		return fieldName;
	}
	public int getFieldType() {
		return fieldType;
	}
	public int getFieldNecessity() {
		return fieldNecessity;
	}
	public Object getFieldDefaultValue() {
		return fieldDefaultValue;
	}
	public boolean getFieldUsedInResearchesFlag() {
		return usedInResearches;
	}
	public int getFieldIntMinValue() {
		return fieldIntMinValue;
	}
	public int getFieldIntMaxValue() {
		return fieldIntMaxValue;
	}
	public String getLinkedClassName() {
		return linkedClassName;
	}
	public String getAssociatedFieldName() {
		return associatedFieldName;
	}

	/**
	 * Returns the stored array itself. It is null unless the generic constructor received a
	 * String[] for a non-choice type.
	 */
	public String[] getForbiddenSymbVars() {
		return forbiddenSymbVars;
	}

	/**
	 * Returns null unless the type is exactly FIELD_CHOICE, with no modifier bits.
	 */
	public String[] getChoices() {
		if (fieldType!=FIELD_CHOICE) return null;
		return (String[])fieldDefaultValue;
	}

	/**
	 * Prints a message to stderr to PUBLISH a programmer error.
	 */
	protected void warn(){
		// Reports to stderr only; the descriptor is still built and usable.
		System.err.println("Internal Error: FieldDescriptor: wrong contruction parameters for attribute "+fieldName);
	}
}
