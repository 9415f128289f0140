/*
 * Checks which nodes TreeViewAction opens for the id and file parameters, which page it loads, and
 * its previous and next ids. Open state sits in the session's "openclose" Hashtable, so each test
 * replays several requests and reads the result through isOpen over the application's "allnodes"
 * list.
 */
package de.dallaria.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.dallaria.treeview.Page;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;

import webwork.action.ActionContext;
import webwork.dispatcher.ActionResult;
import webwork.dispatcher.GenericDispatcher;

/**
 * Runs "treeview" through WebWork's dispatcher as ServletDispatcher does, then calls getTree()
 * once as treeview.jsp does. One session map is kept across the requests of a test.
 */
public class TreeViewActionTest {

    /**
     * JUnit builds a new instance for each test method, so these maps and the open state in them
     * stay within one test.
     */
    private final Map application = new HashMap();
    private final Map session = new HashMap();
    private ActionResult result;
    private TreeViewAction action;
    private Vector tree;

    /**
     * A null name sends no parameters; a value goes in as a one-element String array, the form
     * servlet parameter maps use. The maps are set between prepareContext and prepareValueStack,
     * so the action sees this request's maps.
     */
    private void request(String name, String value) throws Exception {
        GenericDispatcher dispatcher = new GenericDispatcher("treeview");
        dispatcher.prepareContext();
        ActionContext.setApplication(application);
        ActionContext.setSession(session);
        Map parameters = new HashMap();
        if (name != null) {
            parameters.put(name, new String[] {value});
        }
        ActionContext.setParameters(parameters);
        dispatcher.prepareValueStack();
        dispatcher.executeAction();
        result = dispatcher.finish();
        action = (TreeViewAction) result.getFirstAction();
        tree = action.getTree();
    }

    private List openIds() {
        List open = new ArrayList();
        for (Object id : (List) application.get("allnodes")) {
            if (action.isOpen((String) id)) {
                open.add(id);
            }
        }
        return open;
    }

    @Test
    public void firstRequestShowsTheClosedTopLevelPages() throws Exception {
        request(null, null);
        assertEquals("none", result.getResult());
        assertEquals("/treeview.jsp", result.getView());
        assertEquals(3, tree.size());
        assertEquals("1", ((Page) tree.get(0)).getId());
        assertTrue(openIds().isEmpty());
    }

    @Test
    public void idOpensPathAndClosesItAgain() throws Exception {
        // After 211 is opened following 11, only the path 2, 21, 211 is open, and 1 and 11 are
        // closed.
        request("id", "11");
        request("id", "211");
        assertEquals(Arrays.asList("2", "21", "211"), openIds());
        // Sending an id that is already open closes it and its child 211, but its parent 2 stays
        // open.
        request("id", "21");
        assertEquals(Arrays.asList("2"), openIds());
        // A copy taken before an unknown id shows that such a request changes nothing.
        Hashtable before = new Hashtable((Hashtable) session.get("openclose"));
        request("id", "999");
        assertEquals(before, session.get("openclose"));
    }

    @Test
    public void fileOpensTheNodeWithThatDocument() throws Exception {
        // The directory differs from node 211's docs/java.html, yet that node is found, loaded and
        // opened with its ancestors.
        request("file", "some/dir/java.html");
        assertEquals("211", action.getLoadPage());
        assertEquals(Arrays.asList("2", "21", "211"), openIds());
        request("file", "fehlt.html");
        assertEquals(Arrays.asList("2", "21", "211"), openIds());
    }

    @Test
    public void previousAndNextFollowPreOrder() throws Exception {
        // Pre-order here runs 1, 11, 12, 2, 21, 211, 3, so the first node has no previous id and
        // the last has no next id.
        request("id", "1");
        assertNull(action.getPrevId());
        assertEquals("11", action.getNextId());
        request("id", "12");
        assertEquals("11", action.getPrevId());
        assertEquals("2", action.getNextId());
        request("id", "3");
        assertEquals("211", action.getPrevId());
        assertNull(action.getNextId());
    }
}
