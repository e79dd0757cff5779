package sopra.iui.protocol.apixts;

/**
* Description: Based class for all XTS list
*/

public class XTSList
{
  /**
   * Current is one cursor shared by Init, getNext, extractElement and the lookups. Two scans
   * interleaved over the same list disturb each other.
   */
  private NodeList Current = null;
  private NodeList Head = null;

  public XTSList(NodeList h)
  { Head = h;}

  public XTSList() { }

  /**
  * Description : Insertion of a NodeList Object at the beginning of a list
  *
  * @param obj NodeList
  */
  public void addElement(NodeList obj)
  {
    // New nodes go in front, so iteration sees elements in reverse insertion order. Current is
    // left on the new head.
    obj.setNext(Head);
    obj.setPrev(null);
    if (Head != null) Head.setPrev(obj);
    Head = obj;
    // POSITIONNEMENT SUR LA TETE
    Current = obj;
  }

  /**
  * Description : moving of a NodeList object to the top of the current list
  *
  * @param list XTSListTable
  * @param obj NodeList
  */
  public NodeList moveElement(XTSListTable list, NodeList obj)
  {
    // The successor is taken first because it is where the caller's scan of the source list
    // resumes.
    NodeList n = obj.getNext();

    list.extractElement(obj);
    this.addElement(obj);

    return n ;
  }

  /**
  * Description : extraction of an element from a list;
  * remotion of an element from a list.
  *
  * @param  obj NodeList
  * @return NodeList
  */
  public NodeList extractElement(NodeList obj)
  {
    // obj keeps its own next and prev links, which lets this return obj.getNext(). With a
    // predecessor, Current moves onto it, so a following getNext() reaches the node after the
    // removed one.
    if (obj.getNext() != null) obj.getNext().setPrev(obj.getPrev());
    if (obj.getPrev() != null)
    {
      Current = obj.getPrev();
      obj.getPrev().setNext(obj.getNext());
    }
    else
    {
      Head = obj.getNext();
      Current = Head;
    }
    return obj.getNext();
  }

  /**
  * Description : Go to the next element
  *
  * @return NodeList
  */
  public NodeList getNext()
  {
    // Once the end is passed Current stays null, and every further call returns null until Init or
    // setCurrent.
    if (Current == null) return null;
    else
    {
      Current = Current.getNext();
      return Current;
    }
  }

  public int getNbElement()
  {
    NodeList list = getHead();
    // Returns 0 for an empty list, otherwise it walks from the head counting nodes.
    int nb = 1;
    if( list == null)
      nb = 0;
    else
    while(list.getNext() != null)
    {
      list = list.getNext();
      nb++;
    }
    return nb;
  }

  /**
  * Description : Go to previous element
  *
  * @return NodeList
  */
  public NodeList getPrev()
  {
    Current = Current.getPrev();
    return Current;
  }

  /**
  * Description : Return the head of the list
  *
  * @return NodeList
  */
  public NodeList getHead()
  {
    return Head;
  }

  /**
  * Description : Define the current element of the list
  *
  */
  public void setCurrent(NodeList node)
  {
    Current  = node;
  }

  /**
  * Description : Initialisation - Current falls to the head of the list.
  *
  * @return NodeList
  */
  public NodeList Init()
  {
    Current = Head;
    return Current;
  }

  /**
  * Description : return the tail of the list
  *
  * @return NodeList
  */
  public NodeList getEnd()
  {
    NodeList n = Head;
    while(n.getNext() != null)
    {
      n = n.getNext();
    }
    return n;
  }

  /**
  * Description : Destruction of all the objects of the list
  */
  public void clearAll()
  {
    // Every node is unlinked so that nodes still referenced elsewhere hold no links into this
    // list.
    if (Head == null) return;
    NodeList n = Head;

    while((n = n.getNext()) != null)
    {
      Head.setPrev(null);
      Head.setNext(null);
      Head = n;
    }

    Head.setPrev(null);
    Head = null;
  }

  /**
   * Returns the first node with this code, or null. Every node must be an XTSCode or the cast
   * fails. The cursor is reset to the head afterwards, so any scan in progress loses its position.
   */
  public XTSCode getXTSCode(short Code)
  {
    NodeList oNode;
    for(oNode = Init();
        (oNode != null) && (((XTSCode)oNode).getCode() != Code);
        oNode = getNext());
    Init();
    return (XTSCode)oNode;
  }
  public String getStringCode(short Code)
  {
      XTSCode oNode;
      for(oNode = (XTSCode)Init();
          (oNode != null) && (oNode.getCode() != Code);
          oNode = (XTSCode)getNext());
      Init();
      // Null means the code was not found. A matching node that is not an XTSAttribut raises
      // XTSCTLVFormatException.
      if (oNode == null) return null;
      else if (oNode instanceof XTSAttribut)
          return ((XTSAttribut)oNode).getValue();
      else throw new XTSCTLVFormatException("Error : (CTLV) Code whithout value");
  }
}
