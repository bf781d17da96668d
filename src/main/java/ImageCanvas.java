/*
 * Draws a map image on an AWT panel and turns mouse clicks into zooming, station selection or
 * polygon drawing, depending on the index chosen in the parent's MapClickChoice. The visible area
 * is kept as a centre plus half-spans in latitude and longitude, and the four conversion methods
 * map between these and pixels of the initial width and height. Zooming changes that area and
 * calls pappy.update(). Station positions are read from fixed columns of pappy.JList1 entries, and
 * polygon vertices are written into pappy.SetPAR arrays, with cindexp counting the vertices placed
 * so far. A non-interactive instance instead outlines, in red, the area held by pappy.imagepan.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.MalformedURLException;
import java.net.URL;

class ImageCanvas extends Panel implements MouseListener, MouseMotionListener {

    /**
     * Parent that supplies the map bounds, images, list, choice and polygon storage shared with
     * this canvas.
     */
    SEISAN pappy;
    Image image;
    Image offImage;
    boolean trueSizeKnown = false;
    Dimension minSize;
    /**
     * One pixel larger than the initial size; paint clears this whole area.
     */
    int w, h;
    /**
     * Number of vertices of the polygon being drawn; reset to 0 when the polygon is closed.
     */
    int cindexp = 0;

    /**
     * Centre and half-spans of the shown area in degrees; every pixel conversion depends on them.
     */
    double centerlon = 0, centerlat = 0;
    double halflon = 0, halflat = 0;

    /**
     * Last clicked pixel in interactive mode; in overview mode, the corners of the red rectangle.
     */
    int x1, y1, x2, y2;
    int tx1, tx2, ty1, ty2;

    double momx, momy;

    String url;
    Graphics offGraphics;
    boolean donerectangle = false;
    boolean user_interaction = false;
    String width = "";
    String height = "";
    int initWidth, initHeight;
    int scale = 2;
    int previousItem = -1;

    /**
     * Stores the sizes, registers itself for mouse events and starts at the full extent, so
     * pappy's bounds and INIT_MAP_FILE must already be set.
     */
    public ImageCanvas(SEISAN parent, int initialWidth, int initialHeight,
            boolean interactive) {
        pappy = parent;
        ty1 = ty2 = tx1 = tx2 = 0;
        user_interaction = interactive;
        width = new Integer(initialWidth).toString();
        height = new Integer(initialHeight).toString();
        initWidth = initialWidth;
        initHeight = initialHeight;
        w = initialWidth + 1;
        h = initialHeight + 1;
        minSize = new Dimension(w, h);
        addMouseListener(this);
        addMouseMotionListener(this);
        showOverview();
    }

    /**
     * Returns the shown area as {min lat, min lon, max lat, max lon}, each as float text.
     */
    public String[] SelLatLonString() {
        String latlon[] = new String[4];
        latlon[0] = new Float(centerlat - halflat).toString();
        latlon[2] = new Float(centerlat + halflat).toString();
        latlon[1] = new Float(centerlon - halflon).toString();
        latlon[3] = new Float(centerlon + halflon).toString();
        return latlon;
    }

    /**
     * Resets the view to pappy's full latitude and longitude extent and reloads the initial map
     * file by name.
     */
    public void showOverview() {
        x1 = x2 = y1 = y2 = 0;
        centerlon = (pappy.lonmax + pappy.lonmin) / 2;
        centerlat = (pappy.latmax + pappy.latmin) / 2;
        halflon = (pappy.lonmax - pappy.lonmin) / 2;
        halflat = (pappy.latmax - pappy.latmin) / 2;
        url = pappy.INIT_MAP_FILE;
        System.out.println(url);
        image = getToolkit().getImage(url);
        repaint();
    }

    //Zoom window in
    public void zoomin() {
        centerlat = YtoLatLon(y1);
        centerlon = XtoLatLon(x1);
        
        halflat /= scale;
        halflon /= scale;

        // Moves the centre back inside pappy's bounds; e.g. latitudes 50 to 70, halflat halved to
        // 5 and a click at 68 give 73 > 70, so the centre becomes 65.
        if (centerlat + halflat > pappy.latmax) {
            centerlat = pappy.latmax - halflat;
        }
        if (centerlat - halflat < pappy.latmin) {
            centerlat = pappy.latmin + halflat;
        }
        if (centerlon + halflon > pappy.lonmax) {
            centerlon = pappy.lonmax - halflon;
        }
        if (centerlon - halflon < pappy.lonmin) {
            centerlon = pappy.lonmin + halflon;
        }
        pappy.update();
    }

    /**
     * Draws the edge from the previous vertex to the newest one, or closes the polygon when the
     * newest lies within 5 pixels of the first in both x and y.
     */
    public void drawline() {
        if (cindexp > 0) {
            if (Math.abs(LontoX(pappy.SetPAR.POLYGONX[cindexp]) - LontoX(pappy.SetPAR.POLYGONX[0])) < 5
                    && Math.abs(LattoY(pappy.SetPAR.POLYGONY[cindexp]) - LattoY(pappy.SetPAR.POLYGONY[0])) < 5) {
                EndPoly();
                return;
            }

            getGraphics().drawLine(LontoX(pappy.SetPAR.POLYGONX[cindexp - 1]), LattoY(pappy.SetPAR.POLYGONY[cindexp - 1]),
                    LontoX(pappy.SetPAR.POLYGONX[cindexp]), LattoY(pappy.SetPAR.POLYGONY[cindexp]));
        }
        // Only a vertex that does not close the polygon is counted.
        cindexp++;
    }

    /**
     * Unlike zoomin, any edge that would leave pappy's bounds resets the view to the full extent
     * instead of shifting it.
     */
    public void zoomout() {
        centerlat = YtoLatLon(y1);
        centerlon = XtoLatLon(x1);
        
        halflat *= scale;
        halflon *= scale;
        if (centerlat + halflat > pappy.latmax
                || centerlat - halflat < pappy.latmin
                || centerlon + halflon > pappy.lonmax
                || centerlon - halflon < pappy.lonmin) {
            centerlon = (pappy.lonmax + pappy.lonmin) / 2;
            centerlat = (pappy.latmax + pappy.latmin) / 2;
            halflon = (pappy.lonmax - pappy.lonmin) / 2;
            halflat = (pappy.latmax - pappy.latmin) / 2;
        }
        pappy.update();
    }

    public Image retrImage(String url) {
        try {
            System.out.println(url);
            return getToolkit().getImage(new URL(url));
        } catch (MalformedURLException e) {
            System.out.println("error getting image");
            return null;
        }
    }

    /**
     * Maps longitude to a pixel column; with initWidth 400, centerlon 10 and halflon 5 the factor
     * is 40, so lon 7 gives (7 - 10 + 5) * 40 = 80.
     */
    public int LontoX(double lon) {
        double factor = initWidth / (2 * halflon);
        return new Double((lon - centerlon + halflon) * factor).intValue();
    }

    /**
     * Y grows downward, hence the sign; with initHeight 300, centerlat 60 and halflat 3 the factor
     * is 50, so lat 62 gives -(62 - 60 - 3) * 50 = 50.
     */
    public int LattoY(double lat) {
        double factor = initHeight / (2 * halflat);
        return -new Double((lat - centerlat - halflat) * factor).intValue();
    }

    /**
     * Inverse of LontoX; with the same view, pixel 80 gives 80 / 400 * 10 + 10 - 5 = 7.
     */
    public double XtoLatLon(int val) {
        return (new Integer(val).floatValue() / initWidth)
                * (halflon * 2) + centerlon - halflon;
    }

    /**
     * Inverse of LattoY; pixel 50 gives 60 + 3 - 50 / 300 * 6 = 62.
     */
    public double YtoLatLon(int val) {
        return centerlat + halflat - new Integer(val) .floatValue() / initHeight
                * (halflat * 2);
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    /**
     * Reports the pointer position to the parent, then picks the cursor: wait while pappy is busy,
     * hand for the zoom choices 0 and 1, crosshair for polygon choice 3, default otherwise.
     */
    public void mouseMoved(MouseEvent e) {
        momx = XtoLatLon(e.getX());
        momy = YtoLatLon(e.getY());
        pappy.updateCursor(momx, momy);

        if (pappy.busy) {
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            return;
        }

        if (pappy.MapClickChoice.getSelectedIndex() < 2) {
            setCursor(new Cursor(Cursor.HAND_CURSOR));
        } else if (pappy.MapClickChoice.getSelectedIndex() == 3) {
            setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
        } else {
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
        if (!user_interaction) {
            return;
        }

        // Kept in fields because zoomin and zoomout read the click from x1 and y1.
        x1 = e.getX();
        y1 = e.getY();

        //zoom in
        if (pappy.MapClickChoice.getSelectedIndex() == 0) {
            zoomin();
        }
        //zoom out
        if (pappy.MapClickChoice.getSelectedIndex() == 1) {
            zoomout();
        }

        //define polygon
        if (pappy.MapClickChoice.getSelectedIndex() == 3) {
            // A finished polygon exists, so its count is cleared and the canvas repainted before a
            // new one starts.
            if (pappy.SetPAR.NPOLY > 0) {
                pappy.SetPAR.NPOLY = 0;
                update(getGraphics());
            }
            // The vertex is stored in degrees so that it stays in place on the map after zooming.
            pappy.SetPAR.POLYGONX[cindexp] = XtoLatLon(x1);
            pappy.SetPAR.POLYGONY[cindexp] = YtoLatLon(y1);
     
            getGraphics().drawLine(x1 - 5, y1, x1 + 5, y1);
            getGraphics().drawLine(x1, y1 - 5, x1, y1 + 5);
            drawline();
        }
        
        //select station
        if (pappy.MapClickChoice.getSelectedIndex() == 2) {
            getItems(x1, y1);
            plotselected();
        }

    }

    public void mouseExited(MouseEvent e) {
    }


    public void destroy() {
        removeMouseListener(this);
        removeMouseMotionListener(this);
        System.exit(0);
    }

    /**
     * Clears the area, then draws each non-null layer image from pappy or, when pappy.reset is set
     * or the canvas is not interactive, the initial map. Station markers or the red view outline
     * follow, then the polygon.
     */
    public void paint(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, w, h);
        g.setColor(Color.black);
        g.setColor(getForeground());
        g.setPaintMode();
        if (!pappy.reset && user_interaction) {
            for(int j=0;j<pappy.max_layers;j++){
                if(pappy.selectedimg[j]!= null){
                    g.drawImage(pappy.selectedimg[j], 0, 0, this);
                }
            }
        } else {
            g.drawImage(image, 0, 0, this);
        }
        if (!user_interaction) {
            x1 = LontoX(pappy.imagepan.centerlon - pappy.imagepan.halflon);
            x2 = LontoX(pappy.imagepan.centerlon + pappy.imagepan.halflon);
            y2 = LattoY(pappy.imagepan.centerlat - pappy.imagepan.halflat);
            y1 = LattoY(pappy.imagepan.centerlat + pappy.imagepan.halflat);
            g.setColor(Color.red);
            g.drawRect(x1, y1, x2 - x1 - 1, y2 - y1 - 1);
        } else {
            PlotItems(g, -1, true);
        }

        DrawPolygon();
    }

    /**
     * Calls paint directly; paint clears the area itself.
     */
    public void update(Graphics g) {
        paint(g);
    }



    /**
     * Redraws the previously selected station filled black, then the list's current selection
     * filled white, and remembers it for the next call.
     */
    void plotselected() {
        // First remove the previous
        if (previousItem >= 0) {
            PlotItems(getGraphics(), previousItem, true);
        }
        // plot a circle for the new selected item (if event is over a station)
        int i = pappy.JList1.getSelectedIndex();
        if (i >= 0) {
            PlotItems(getGraphics(), i, false);
        }
        previousItem = i;
    }

    // Draw a circle for each listed item (or only the given one);
    // filled black for previous items, white for the newly selected one
    void PlotItems(Graphics g, int item, boolean previous) {
        // With item -1 every list entry is drawn; otherwise the loop covers only that one entry.
        int n = pappy.JList1.getItemCount();
        if (item != -1) {
            n = item + 1;
        } else {
            item = 0;
        }
        for (int i = item; i < n; i++) {
            g.setColor(Color.red);
            String cad = pappy.JList1.getItem(i);
            int j = 23;
            // Latitude sits in columns 23 to 29 and longitude in columns 30 to 37 of each entry;
            // entries with either field blank are skipped.
            String cady = cad.substring(j, j + 7);
            j += 7;
            String cadx = cad.substring(j, j + 8);
            if (cadx.trim().length() > 0 && cady.trim().length() > 0) {
                double y = new Double(cady).doubleValue();
                double x = new Double(cadx).doubleValue();
                g.drawOval(LontoX(x) - 5, LattoY(y) - 5, 10, 10);
                if (previous) {
                    g.setColor(Color.black);
                } else {
                    g.setColor(Color.white);
                }
                g.fillOval(LontoX(x) - 5, LattoY(y) - 5, 10, 10);
            }
        }
    }

    /**
     * Selects and scrolls to each list entry whose station lies within 5 pixels of the click in
     * both x and y.
     */
    void getItems(int x, int y) {
        int n = pappy.JList1.getItemCount();
        for (int i = 0; i < n; i++) {
            String cad = pappy.JList1.getItem(i);
            int j = 23;
            String cad1 = cad.substring(j, j + 7).trim();
            if (cad1.length() <= 0 || cad.substring(j + 7, j + 15).trim().length() <= 0) {
                continue;
            }
            double yval = new Double(cad1).doubleValue();
            double xval = new Double(cad.substring(j + 7, j + 15)).doubleValue();
            if (LontoX(xval) - 5 < x && LontoX(xval) + 5 > x &&
                    LattoY(yval) - 5 < y && LattoY(yval) + 5 > y) {
                pappy.JList1.select(i);
                pappy.JList1.makeVisible(i);
            }
        }
    }

    /**
     * Stores the vertex count in pappy.SetPAR.NPOLY, shows a message through OKDialog, draws the
     * closing edge back to the first vertex and starts a new count.
     */
    void EndPoly() {
        OKDialog.createOKDialog("Polygon ended");
        pappy.SetPAR.NPOLY = cindexp;
        getGraphics().drawLine(LontoX(pappy.SetPAR.POLYGONX[cindexp - 1]), LattoY(pappy.SetPAR.POLYGONY[cindexp - 1]),
                LontoX(pappy.SetPAR.POLYGONX[0]), LattoY(pappy.SetPAR.POLYGONY[0]));
        cindexp = 0;
    }

    /**
     * Draws the NPOLY stored vertices as a closed outline, ending with the edge from the last
     * vertex back to the first.
     */
    void DrawPolygon() {
            Graphics g = getGraphics();
            int j = 0;
            for (j = 0; j < pappy.SetPAR.NPOLY - 1; j++) {
                g.drawLine(LontoX(pappy.SetPAR.POLYGONX[j]), LattoY(pappy.SetPAR.POLYGONY[j]),
                        LontoX(pappy.SetPAR.POLYGONX[j + 1]), LattoY(pappy.SetPAR.POLYGONY[j + 1]));
             }
            g.drawLine(LontoX(pappy.SetPAR.POLYGONX[j]), LattoY(pappy.SetPAR.POLYGONY[j]),
                        LontoX(pappy.SetPAR.POLYGONX[0]), LattoY(pappy.SetPAR.POLYGONY[0]));

            g.dispose();
         }
}
