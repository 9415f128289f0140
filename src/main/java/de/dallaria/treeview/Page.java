/*
 * A serializable tree node. Each page carries an id, display text, a source path and lfdNr, plus
 * an ordered Vector of child pages that is walked recursively. Both collectors write into a
 * container that the caller supplies. They cover only the descendants, never the page they are
 * called on.
 */
package de.dallaria.treeview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Page implements Serializable {

    private static Log _log =
        LogFactory.getLog(Page.class);
	
    private Vector _pages = new Vector();
    private String id;
    private String display;
    private String src;
    private String lfdNr;

    public String getSrc() {
        return src;
    }

    public String getLfdNr() {
        return lfdNr;
    }

    public String getDisplay() {
        return display;
    }

    /**
     * Cuts the text to trimSize characters and appends "...". For example, "Introduction" with 5
     * gives "Intro...". Text no longer than trimSize comes back unchanged.
     */
    public String getDisplay(int trimSize) {
        if (display.length() > trimSize) {
            return display.substring(0, trimSize).concat("...");
        } else {
            return display;
        }
    }

    public Vector getPages() {
        return _pages;
    }

    public String getId() {
        return id;
    }

    /**
     * Works depth-first and marks every descendant id false (closed); a repeated id keeps a single
     * entry.
     */
    public void getIds(Hashtable oc) {
        for (Iterator iter = _pages.iterator();
            iter.hasNext();
            ) {
        	Page pa = (Page) iter.next();
        	String id = pa.getId();
        	pa.getIds(oc);
        	oc.put(id, new Boolean(false));
            
        }
    }

    /**
     * Appends descendant ids in pre-order, each parent before its children: children A (holding
     * A1) and B give [A, A1, B].
     */
    public void getAllNodes(ArrayList an) {
        for (Iterator iter = _pages.iterator();
            iter.hasNext();
            ) {
        	Page pa = (Page) iter.next();
            an.add(an.size(),pa.getId());
        
        	pa.getAllNodes(an);
            
        }
        
    }

    public boolean isLeaf() {
        boolean result = true;
        if ((_pages != null) && (_pages.size() > 0)) {
            result = false;
        }
        return result;
    }

    public void setId(String i) {
        id = i;
    }

    public void setLfdNr(String nr) {
        lfdNr = nr;
    }

    public void setSrc(String s) {
        src = s;
    }

    public void setDisplay(String d) {
        display = d;
    }

    /**
     * Stores the given Vector itself, so later changes to it show up here.
     */
    public void setPages(Vector p) {
        _pages = p;
    }

    public void addPage(Page p) {
        _pages.add(p);
    }
    public int size() {
        return _pages.size();
    }

}
