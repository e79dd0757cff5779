package com.quavovel.commongui;

import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Un Document pour la gestion de la dominante des chaines ( restriction du nombre de caracteres, en majuscule, en minuscule... )
 * <p>Pour construire un document :
 * <pre>
 *  textField = new JTextField(30);
 *  document = FDocument.createDoc(12);
 *  textField.setDocument( document );
 * </pre>
 * <p>On associe un document à une instance de JTextField
 * @see JTextField
 */
public class FDocument extends PlainDocument {

	/** Capitalisation de la chaine (majuscule). */
	public static final int UPPER_CASE = 1;
	/** Capitalisation de la chaine (minuscule). */
	public static final int LOWER_CASE = 2;

	/** Taille maximale de la chaine. */
	protected int size     		= 255;
	/** Flag d'acceptation des caracteres. */
	protected boolean acceptChar  	= true;
	/** Flag d'acceptation des chiffres (digits). */
	protected boolean acceptDigit   = true;
	/** Flag de capitalisation de la chaine (UPPER_CASE | LOWER_CASE | 3 pour aucune). */
	protected int casse        	= 3;
	/** Remplacement de certains caracteres. */
	protected Hashtable replace	= new Hashtable();
	/** Liste de caracteres interdits. */
	protected String forbidden  	= "";
	/** Liste de caracteres autorisés. */
	protected String autorized 	= null;
	/** Test de la taille de la chaine. */
	protected boolean testSize      = true;

	/**
	 *  Création d'un document d'après les données des flags, de la taille et des caractères permis ou non.
	 * @param size Taille maximale du document.
	 * @param charFlag Flag d'acceptation des caractères.
	 * @param digitFlag Flag d'acceptation des digitss
	 * @param caseFlag Jeu de caracteres accepté.
	 * @param autorized Caractères autorisés.
	 * @param refused Caractères interdits.
	 * @see #createDoc(int)
     */
	public FDocument(int size, boolean charFlag, boolean digitFlag, int caseFlag, String autorized, String refused ) {
		// A null autorized means no allow-list, and an empty or null forbidden forbids nothing.
		// caseFlag 3, or any value other than UPPER_CASE and LOWER_CASE, leaves the case
		// unchanged.
		this.size        = size;
		this.acceptChar  = charFlag;
		this.acceptDigit = digitFlag;
		this.casse       = caseFlag;
		this.autorized   = autorized;
		this.forbidden   = refused;
	}

	/**
	 * Création d'un document pour gérer le nombre de caractères acceptés de type MAJUSCULE d'une longueur de size.
	 * @param size Longueur accepte du document.
	 * @return Le document créé.
	 */
	public static FDocument createUpDoc(int size) {
		return new FDocument(size,true,true,UPPER_CASE,null,"");
	}

	/**
	 * Création d'un document pour gérer le nombre de caractères acceptés de type minuscule d'une longueur de size.
	 * @param size Longueur accepte du document.
	 * @return Le document créé.
	 */
	public static FDocument createDwDoc(int size) {
		return new FDocument(size,true,true,LOWER_CASE,null,"");
	}

	/**
	 * Création d'un document pour gérer le nombre de caractères acceptés de type chiffre d'une longueur de size.
	 * @param size Longueur accepte du document.
	 * @return Le document créé.
	 */
	public static FDocument createDigitDoc(int size) {
		// Digits only: the text may hold digits and '.', and an empty range reads back as "0".
		return new FDocument(size,false,true,3,null,"");
	}

	/**
	 * Création d'un document normalisée, ie qui accepte tous les jeux de caracteres.
	 * @param size Longueur accepte du document.
	 * @return Le document créé.
	 */
	public static FDocument createDoc(int size) {
		return new FDocument(size,true,true,3,null,"");
	}

	/**
	 * Creation d'un document d'une longueur de size à partir des caracteres acceptes et refuses.
	 * @param size Longueur accepte du document.
	 * @param autorized Caracteres pouvant etre saisis.
	 * @param forbidden Caracteres ne pouvant pas etre saisis.
	 * @return Le document créé.
	 */
	public static FDocument createDoc(int size, String autorized, String forbidden) {
		return new FDocument(size,true,true,3,autorized,forbidden);
	}

	/**
	   * Ajoute un caractere de remplacement, cled selon le parametre from.
	 * @param from Caractere à remplacer.
	 * @param to Caractere de remplacement.
	 */
	public void addReplace(char from, char to) {
		// A second call with the same from character replaces the earlier mapping.
		replace.put(new Character(from), new Character(to));
	}

	/**
	 * Ajout d'un caractere dans la liste des caracteres interdits au document.
	 * @param forbiddenChar Caractere à interdir au document.
	 */
	public void addForbidden(char forbiddenChar) {
		forbidden = forbidden + forbiddenChar;
	}
	/**
	 * Interdir une liste de caracteres au document.
	 * @param forbiddenChars Liste des caracteres interdits.
	 */
	public void setForbidden(String forbiddenChars) {
		forbidden = forbiddenChars;
	}
	/**
	 * Autoriser un caractere au document.
	 * @param autorizedChar Caractere autorisé pour le document.
	 */
	public void addAutorized(char autorizedChar) {
		// The first allowed character switches the document to allow-list mode; from then on only
		// listed characters pass.
		if (autorized == null) autorized = String.valueOf(autorizedChar);
		else autorized = autorized + autorizedChar;
	}
	/**
	 * Autoriser une liste de caracteres au document.
	 * @param autorizedChars Liste des caracteres autorisés.
	 */
	public void setAutorized(String autorizedChars) {
		autorized = autorizedChars;
	}

	/** Activation ou non du controle du nombre de caractères. */
	public void setTestSize(boolean testIt) { this.testSize = testIt; }

	/**
	 * Cette methode permet de gerer le cas d'un texte vide dans une zone JNumberField.
	 */
	public String getText(int offset, int length) throws BadLocationException {
		String result = super.getText(offset,length);
		// Only documents that accept digits but not letters turn an empty result into "0". This
		// applies to any empty range read, not just to an empty document.
		if ( result.length() > 0 ) return result;
		else
			if (acceptDigit && !acceptChar) return "0"; else return result;
	}


	/**
	 * Cette methode permet de tester la saisie des caracteres via le clavier
	 * et cela en fonction de nombreuses contraintes.
	 * @param offset Position d'insertion.
	 * @param str Chaine à inserer.
	 * @param a Attributs de la chaine.
	 */
	public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
		int currentLength = this.getLength();
		// Controle de taille
		if (testSize) {
			// The limit is applied before filtering, so dropped characters still count. With size
			// 5 and length 3, inserting "-ab" with '-' forbidden keeps "-a" and inserts only "a".
			// When the text is exactly full the string becomes empty, which the parent ignores
			// without a beep.
			if ((currentLength + str.length()) > size) {
				int ajout = size - currentLength;
				// This is negative only when the text already exceeds size, e.g. text entered
				// while testSize was off. The whole insertion is then refused with a beep.
				if (ajout < 0) {
					Toolkit.getDefaultToolkit().beep();
					return;
				} else str = str.substring(0,ajout);
			}
		}
		// Interdiction de certains caracteres
		// Autorisation de certains caracteres
		// Remplacement de certains caracteres
		str = testReplace(testAutorized(testForbidden(str)));

		// Controle de capitalisation
		switch (casse) {
			// Case conversion runs after replacement, so in an UPPER_CASE document a replacement
			// to 'x' is stored as 'X'. The allowed and forbidden lists are checked before
			// conversion, on the case as typed.
			case UPPER_CASE : str = str.toUpperCase();  break;
			case LOWER_CASE : str = str.toLowerCase();  break;
		}
		// Controle de saisie
		if ( acceptChar && acceptDigit ) {
			super.insertString(offset, str, a );
			return;
		} else {
			// Controle caractere / chiffre
			for ( int i=0; i<str.length(); i++ ) {
				// Here a single wrong character rejects the whole string with one beep, unlike the
				// lists above, which drop characters one by one. Letter-only documents need
				// Character.isLetter, while digit-only ones accept digits and '.'.
				if ( acceptChar && !Character.isLetter(str.charAt(i)) ) {
					Toolkit.getDefaultToolkit().beep();
					return;
				}
				if ( acceptDigit && ( !Character.isDigit(str.charAt(i)) && str.charAt(i) != '.' ) ) {
					Toolkit.getDefaultToolkit().beep();
					return;
				}
			}
			super.insertString(offset, str, a );
		}
	}

	/**
	 * Verification des caracteres interdits à la chaine à inserer.
	 * @param str Chaine à verifier.
	 * @return Chaine nettoyee.
	 */
	private String testForbidden(String str) {
		// Each forbidden character is dropped and beeps once.
		if ( forbidden == null ) return str;
		StringBuffer ret = new StringBuffer();
		for ( int index=0; index < str.length(); index++ ) {
			char currentChar = str.charAt(index);
			if ( forbidden.indexOf(currentChar) > -1 ) {
				// Erreur, on bipe
				Toolkit.getDefaultToolkit().beep();
			} else {
				// Tout à fait correct, on le sauve
				ret.append (currentChar);
			}
		}
		return ret.toString();
	}

	/**
	 * Verification des caracteres autorises à la chaine à inserer.
	 * @param str Chaine à verifier.
	 * @return Chaine validee.
	 */
	private String testAutorized(String str) {
		if (autorized == null) return str;
		StringBuffer ret = new StringBuffer();
		String allText = str;
		for ( int index=0; index < allText.length(); index++ ) {
			char currentChar = allText.charAt(index);
			if ( autorized.indexOf(currentChar) > -1 ) {
				// Caractere autorise, on le sauve
				ret.append (currentChar);
			} else {
				// Interdit
				Toolkit.getDefaultToolkit().beep();
			}
		}
		return ret.toString();
	}
	/**
	 * Remplacement de certains caracteres par d'autres.
	 * @param str Chaine à verifier.
	 * @return Chaine avec les caracteres remplacés.
	 */
	private String testReplace(String str) {
		// Hashtable keys come in no set order, so chained mappings such as a to b and b to c may
		// or may not turn an a into c.
		String finalWord = new String(str);
		Enumeration enm = replace.keys();
		while ( enm.hasMoreElements() ) {
			Character fromChar = (Character)enm.nextElement();
			Character replChar = (Character)replace.get(fromChar);
			finalWord = finalWord.replace(fromChar.charValue(), replChar.charValue());
		}
		return finalWord;
	}

}
