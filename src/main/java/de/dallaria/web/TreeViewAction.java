/*
 * WebWork action that serves a collapsible page tree. The parsed Page tree and a pre-order list of
 * all its ids are shared in application scope, while each session keeps its own Hashtable mapping
 * ids to open/closed flags. getTree loads that state when it is missing, works out which id was
 * requested, toggles it and returns the top-level pages. isOpen, getNextId and getPrevId read the
 * stored state, so they expect getTree to have run first.
 */
package de.dallaria.web;

import de.dallaria.treeview.Page;
import de.dallaria.treeview.TreeFactory;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import webwork.action.ActionContext;
import webwork.action.ActionSupport;
import webwork.action.CommandDriven;

public class TreeViewAction extends ActionSupport implements CommandDriven {

	private static Log _log =
		LogFactory.getLog(TreeFactory.class);
	

    private String id;
    /**
     * Requested page id, read and written through both the id and loadPage properties.
     */
    private String loadPage;
    /**
     * File name without its directory, matched against page sources when no id is given.
     */
    private String file;
    
    private Vector _tree = null;
 
    
    
    /**
     * Toggles the requested node. A closed node becomes the only open path from the top down to
     * it; an open node is closed together with everything below it.
     */
    public Vector getTree() {
    	
    	Hashtable openclose = null;
        ArrayList allNodes = null;
		Page page = (Page)ActionContext.getApplication().get("tree");
        // hole Daten aus Context, wenn keine da, dann neu anlegen
        openclose = (Hashtable) ActionContext.getSession().get("openclose");
        allNodes = (ArrayList) ActionContext.getApplication().get("allnodes");
        // If any of the three values is absent, the XML is parsed again and the tree and id list
        // are replaced for every user. If it can't be read, nothing is stored and null is returned;
        // readService has logged why.
        if (page==null || openclose==null || allNodes==null) {
        	try {
				page = TreeFactory.readService ("/elemente.xml");
				if (page == null) {
					return null;
				}
                
                ActionContext.getApplication().put("tree", page);
                
			
            	openclose = new Hashtable();
                allNodes = new ArrayList();
            
                // After this loop, allNodes holds every page below the root in pre-order, and
                // openclose marks every such id closed, along with the root's own id.
                for (Iterator iter = page.getPages().iterator();
                iter.hasNext();
                ) {
                // lese erste Ebene
                Page pa = (Page) iter.next();
                String pid = page.getId();
    			
                openclose.put(pid, new Boolean(false)); 
                
                allNodes.add(allNodes.size(),pa.getId());
   
                page.getIds(openclose);
                pa.getAllNodes(allNodes);
            
                }

		    ActionContext.getSession().put("openclose",openclose);
        
            ActionContext.getApplication().put("allnodes",allNodes);
			} catch (Exception ex) {
	            _log.error("error" + ex);
			}

        }
        // baut Tree auf
       
        if (getId()== null || getId().length() < 1) {
            // With no id, the requested file name picks the page whose source ends in it, and
            // clearing file stops it from being reused; otherwise "0" is the fallback id. When no
            // source matches, the id becomes null and the toggle below fails inside its try.
            if (file!= null && file.length()>0) {
                String pid = getIdFromFile(page);
                setFile("");
                setId(pid);
            } else {
                setId("0");
            }
        }
        
        try {
            // An id missing from the map makes o null; the resulting exception is swallowed and
            // the open/closed state stays unchanged.
            Boolean o = (Boolean) openclose.get(getId()); 
            boolean bo = !o.booleanValue();
            if (bo) {
             // Example: with root→A→A1 and A1 closed, everything is first marked closed, then A1
             // and its ancestor A are marked open, so other branches collapse.
             closeAll(page, openclose);
             searchPath (getId(),openclose,page);
            } else {
               // For a node that is already open, its descendants are closed first, then its own
               // flag is flipped to false.
               Page branch = searchBranch(page, getId());
              closeAllChildren (branch, openclose);
        
            openclose.put(getId(),new Boolean(bo)); 


            }
        } catch (Exception exc) {
        } 
        // Only the first level is returned; deeper levels are reached through each Page's
        // getPages.
        return page.getPages();
    }

    /**
     * Ids absent from the session map count as open; the map itself is expected to exist.
     */
    public boolean isOpen(String i) {
        boolean open = true;
        Hashtable openclose = (Hashtable) ActionContext.getSession().get("openclose");
        Boolean o = (Boolean) openclose.get(i);
        if (o!=null ) {
            open = o.booleanValue();
        }
        return open;
    }
    
    public String getId() {
        return getLoadPage();
    }

    public String getLoadPage() {
        return loadPage;
    }

    /**
     * Uses the pre-order list: with [A, A1, B] and loadPage A1, next is B and getPrevId gives A.
     * The last id yields null. An id not in the list gives index -1, so next is the first id and
     * previous is null.
     */
    public String getNextId() {
       
        String next = null;
        ArrayList allNodes = (ArrayList) ActionContext.getApplication().get("allnodes");
        int nextPosition = allNodes.indexOf(getLoadPage())+1;
        if (nextPosition>=allNodes.size()){
            return null;
        }
        next = (String) allNodes.get(nextPosition);
            return next;
    }
    
    public String getPrevId() {
        
        String prev = null;
        ArrayList allNodes = (ArrayList) ActionContext.getApplication().get("allnodes");
        int prevPosition = allNodes.indexOf(getLoadPage())-1;
        if (prevPosition<0){
            return null;
        }
        prev = (String) allNodes.get(prevPosition);
            return prev;
    }
    

    public void setId(String i) {
    	setLoadPage(i);
    }

    public void setLoadPage(String lp) {
        loadPage = lp;
    }
    
    /**
     * Keeps only the part after the last "/", so "docs/intro.html" becomes "intro.html".
     */
    public void setFile(String f) {
        file = f;
        /*schneide den Pfad ab */
        int pos = file.lastIndexOf("/");
        if (pos>-1) {
                file = f.substring(pos+1, f.length());
            }
    }

    public String doExecute() throws Exception {

        return "none";
    }

    /**
     * Marks every descendant of p closed; p's own flag is left alone.
     */
    public void closeAll(Page p, Hashtable co) {
        for (Iterator iter = p.getPages().iterator();
             iter.hasNext();
             ) {
            Page pa = (Page) iter.next();
            co.put(pa.getId(),new Boolean(false));
            closeAll(pa,co);
        }
        
    }

    /**
     * Searches all descendants, comparing the last path segment of each src with file. Later
     * matches overwrite earlier ones, so the last match in pre-order wins; null means no match.
     */
    private String getIdFromFile (Page p) {
        String retId = null;
        boolean found = false;
        for (Iterator iter = p.getPages().iterator();
        iter.hasNext();
        ) {
        Page pa = (Page) iter.next();
        String pid = pa.getId();
        String path = pa.getSrc();
            /*schneide den Pfad ab */
            int pos = path.lastIndexOf("/");
            if (pos>-1) {
            path = path.substring(pos+1, path.length());
            }
        if (path.equals(file)) {
            found = true;
            retId = pid;
        }
        String subId = getIdFromFile (pa) ;
        if (subId!=null) {
            retId = subId;
            
        }
       
        }
        return retId;
    }
    
    private void setSubPages(Page page) {
            Vector l = new Vector();
           
            _tree.add(l);
            Vector ll = page.getPages();
            
            ll.iterator();
            for (Iterator iter = page.getPages().iterator();
            iter.hasNext();
            ) {
            Page pa = (Page) iter.next();
            setSubPages(pa);
            l.add(pa);
            
            }
      
    }
    
    private void closeOtherBranch(String id, Page page, Hashtable oc) {
    Vector n = searchNote(page, id);
    if (n!= null) {
    for (int i =0; i<n.size();i++) {
       String jd=(String) n.elementAt(i);
        if (!jd.equals(id)) {
        	oc.put(jd,new Boolean(false));
        Page branch = searchBranch(page, jd);
        closeAllChildren (branch, oc);
        }
    }
    } 
           
    }
    private Vector searchNote (Page p, String id) {
        Vector notes = new Vector();
        Vector retSubNotes = null;
        boolean found = false;
        for (Iterator iter = p.getPages().iterator();
        iter.hasNext();
        ) {
        Page pa = (Page) iter.next();
        notes.add(pa.getId());
        
        if ((pa.getId()).equals(id)) {
            found = true;
        }
        Vector subNotes = searchNote(pa, id);
        if (subNotes!=null) {
            retSubNotes=subNotes;
        }
        }
        
        if (found) return notes;
        if (retSubNotes!= null) return retSubNotes;
        return null;
    }
    
    private void closeAllChildren (Page p, Hashtable co) {
    
        for (Iterator iter = p.getPages().iterator();
            iter.hasNext();
            ) {
            Page pa = (Page) iter.next();
            co.put(pa.getId(),new Boolean(false));
            closeAllChildren (pa, co);
            
        }
    
    }
    
    /**
     * Depth-first search that stops at the first match. The found id is set open, and while the
     * recursion unwinds, each ancestor of it beneath p is set open too. Returns whether id was
     * found.
     */
    private boolean searchPath(String id, Hashtable co, Page p) {
    boolean result = false;
        for (Iterator iter = p.getPages().iterator();
            iter.hasNext();
            ) {
            Page pa = (Page) iter.next();
            
            if (id.equals(pa.getId())) {
               
                co.put(id,new Boolean(true));
                return true;
            }
            boolean r = searchPath(id, co, pa);   
            if (r) {
                co.put(pa.getId(),new Boolean(true));
                return true;
            }
        }
     return false;
    }
    
    /**
     * Returns the descendant page with this id, or null if there is none. If the id repeats, the
     * last one in pre-order is returned.
     */
    private Page searchBranch(Page p, String id) {
    Page retBranch = null;
    boolean found = false;
        for (Iterator iter = p.getPages().iterator();
            iter.hasNext();
            ) {
            Page pa = (Page) iter.next();
            
            if ((pa.getId()).equals(id)) {
                found = true;
                retBranch = pa;
            }
            Page subBranch = searchBranch(pa, id);
            if (subBranch!=null) {
                retBranch=subBranch;
            }
        }
            return retBranch;
    }

}
