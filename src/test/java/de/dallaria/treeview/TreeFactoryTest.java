/*
 * Checks that TreeFactory.readService builds a Page tree from a classpath XML resource, keeping
 * ids, child order, sources and nesting, returns null for an absent resource, and shortens long
 * titles in getDisplay(int).
 */
package de.dallaria.treeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TreeFactoryTest {

    @Test
    public void readsTheTreeAsTheFileHoldsIt() {
        Page root = TreeFactory.readService("/elemente.xml");
        assertEquals("0", root.getId());
        assertEquals(3, root.size());

        // Index 1 is the second top-level page, so the file's child order is kept.
        Page top = (Page) root.getPages().get(1);
        assertEquals("2", top.getId());
        assertEquals("Installation", top.getDisplay());
        assertEquals("docs/installation.html", top.getSrc());
        assertEquals("2", top.getLfdNr());

        Page nested = (Page) ((Page) top.getPages().get(0)).getPages().get(0);
        assertEquals("211", nested.getId());
        assertEquals("docs/java.html", nested.getSrc());
        assertTrue(nested.isLeaf());
    }

    @Test
    public void missingResourceGivesNull() {
        assertNull(TreeFactory.readService("/fehlt.xml"));
    }

    @Test
    public void displayIsCutAfterTrimSize() {
        Page einleitung = (Page) TreeFactory.readService("/elemente.xml").getPages().get(0);
        Page lang = (Page) einleitung.getPages().get(1);
        // The first 20 characters, "Begriffe und Abkürzu", are kept and "..." is appended;
        // "Einleitung" has only 10 characters and stays whole.
        assertEquals("Begriffe und Abkürzu...", lang.getDisplay(20));
        assertEquals("Einleitung", einleitung.getDisplay(20));
    }
}
