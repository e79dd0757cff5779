package sopra.atljava.security;

import java.security.Principal;

/**
Extension to the java.security.Principal interface, for principals having an
RFC 1485 compatible string representation, allowing getting the RFC 1485 format
for each single field of the DN.
*/
public interface ExtendedPrincipal extends Principal
{
	/**
	Generates an alias based on the entity name.
	If no name information is known, can return null.
	*/
	public String autoAlias();

	/**
	Returns a String with the DN in RFC 1485 format. The following table describes
	the anag array to use for requesting each DN field (according to so-called
	BNF grammar):
	<pre>
	X ::= countryName.
	A ::= administrationDomainName.
	P ::= privateDomainName.
	O ::= organizationName.
	U ::= organizationalUnitName.
	H ::= commonName.
	G ::= givenName.
	S ::= surname.
	N ::= uid, or SerialNumber (as specified by X509 CRL Extensions).
	I ::= initials.
	Q ::= generationQualifier (i.e. a qualifier like Jr., Sr, III etc.).
	C ::= any locality Name.
	R ::= title.
	E ::= emailAddress. (Doesn't appear in the official list, but is recommended).
	D ::= description.
	? ::= if none of the above is satisfied (no empty strings).
	</pre>
	
	@param anag the anagraphic description information to be retrieved.
	*/
	public String getRfc1485Value(String anag);
}
