package sopra.atljava.config;

/**
 * Descriptor of a configuration file: product name, version and tag.
 * Each field is supposed to be a facultative variable.
 *
 */

public class FileDescriptor extends BasicParmObject {
	/**
	 * ReadOnlyBPOContainer compares object class names against this key to create FileDescriptor
	 * instances and to treat them as friendly.
	 */
	public static final String FILEDESCRIPTOR = "FileDescriptor";

	public static final String FD_PRODUCTNAME           ="productName";
	public static final String FD_PRODUCTVERSION        ="productVersion";
	public static final String FD_PRODUCTTAG        	="productTag";

	/**
	 * A single static table shared by every instance and returned as is by getFieldDescriptors.
	 * Only ident is strictly required.
	 */
	public static final FieldDescriptor fieldDescriptors[] = {
		new FieldDescriptor ("ident",FieldDescriptor.FIELD_IDENT,FieldDescriptor.OBLIG_STRICT),
		new FieldDescriptor ("label",FieldDescriptor.FIELD_STRING,FieldDescriptor.OBLIG_FACULT),

		new FieldDescriptor(FD_PRODUCTNAME, FieldDescriptor.FIELD_STRING,FieldDescriptor.OBLIG_LINK ),
		new FieldDescriptor(FD_PRODUCTVERSION, FieldDescriptor.FIELD_STRING,FieldDescriptor.OBLIG_LINK ),
		new FieldDescriptor(FD_PRODUCTTAG, FieldDescriptor.FIELD_STRING,FieldDescriptor.OBLIG_LINK )				
	};

	public FileDescriptor() {
		super(FILEDESCRIPTOR);
		initialize();
	}

	/**
	 * Gets the field descriptors for the fileDescriptor.
	 * @return the field descriptors
	 */
	public FieldDescriptor[] getFieldDescriptors() {
		return fieldDescriptors;
	}

	/**
	 * Gets the product name.
	 * @return the product name
	 */
	public String getProductName(){
		// Read as a facultative string, so a missing product name is handled by
		// getFacultStringVariable rather than treated as a required value.
		return getFacultStringVariable (FD_PRODUCTNAME);
	}

	/**
	 * Sets the product name.
	 * @param productName the product name
	 */
	public void setProductName(String productName){
		setVariable (FD_PRODUCTNAME,productName);
	}

	/**
	 * Gets the product version.
	 * @return the product version
	 */
	public String getProductVersion(){
		return getFacultStringVariable (FD_PRODUCTVERSION);
	}

	/**
	 * Sets the product version.
	 * @param productVersion the product version
	 */
	public void setProductVersion(String productVersion){
		setVariable (FD_PRODUCTVERSION,productVersion);
	}

	/**
	 * Gets the product tag.
	 * @return the product tag
	 */
	public String getProductTag(){
		return getFacultStringVariable (FD_PRODUCTTAG);
	}

	/**
	 * Sets the product tag.
	 * @param productTag the product tag
	 */
	public void setProductTag(String productTag){
		setVariable (FD_PRODUCTTAG,productTag);
	}
}
