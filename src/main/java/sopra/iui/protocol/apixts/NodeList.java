package sopra.iui.protocol.apixts;

/******************************************************************************

 NodeList (CTLV_C)
 
 ******************************************************************************/

/**
  * Definition des manipulations des Elements d'un CTLV
  */

public abstract class NodeList 
{
	/**
	 * Both links stay null until they are set. A null Next or Prev marks the end of the list on
	 * that side.
	 */
	private NodeList Next = null;
	private NodeList Prev = null;

/**
 * This class is abstract, and hold the default implementation of methods
 * need in a List.
 * Ce constructeur cree un noeud relie a ses voisins.
 * 
 * @param a_next l'element qui suis dans la liste.
 * @param a_prev l'element qui precede dans la liste.
 */

	public NodeList(NodeList a_next, NodeList a_prev)
	{
		// Only this node's links are set. The neighbours are not updated to point back, so the
		// caller must keep both directions consistent.
		Next = a_next;
		Prev = a_prev;
	}

/**
 * Constructeur sans voisins.
 */

	public NodeList()
	{
	} 

/**
 * Affecte a Next la reference de l'element qui suis dans la liste.
 * @param a_next L'element qui suis dans la liste.
 */
 
	public void setNext(NodeList a_next)
	{
		// One-way update. The caller also has to call setPrev on a_next to keep the list doubly
		// linked.
		Next = a_next;
	}

/**
 * Affecte a Prev la reference de l'element qui precede dans la liste.
 * @param a_prev L'element qui precede dans la liste.
 */

	public void setPrev(NodeList a_prev)
	{
		Prev = a_prev;
	}

/**
 * Retourne la reference de l'element qui precede dans la liste CTLVC.
 * @return l'element qui precede dans la liste.
 */

	public NodeList getPrev()
	{
		return Prev;
	}

/**
 * Retourne la reference de l'element qui suis dans la liste CTLVC.
 * @return l'element qui suis dans la liste.
 */

	public NodeList getNext()
	{
		return Next;
	}

}
