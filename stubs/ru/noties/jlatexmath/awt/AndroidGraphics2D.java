// Stand-in for the Android port of jlatexmath's AWT layer (not served): the Graphics2D that TeXIcon.paintIcon
// draws on, over the served jlatexmath and the JVM's java.awt. It draws into an image the size of the canvas
// and copies that image onto the canvas after each drawing call.
package ru.noties.jlatexmath.awt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import java.awt.image.BufferedImage;

/**
 * The library's AndroidGraphics2D turns each call into drawing on the Android Canvas with an
 * Android Paint. Here every call goes to the java.awt Graphics2D g over the image. Only the calls
 * that draw end in flush and so reach the canvas; setters, transforms and clips only change g.
 */
public class AndroidGraphics2D extends java.awt.Graphics2D {
    private BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
    private java.awt.Graphics2D g = image.createGraphics();
    private Canvas canvas;
    private final Paint copy = new Paint();

    public AndroidGraphics2D() {
        copy.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
        image = new BufferedImage(Math.max(1, canvas.getWidth()), Math.max(1, canvas.getHeight()), BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
    }

    private void flush() {
        if (canvas == null) return;
        int w = image.getWidth(), h = image.getHeight();
        int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
        // Each flush turns the whole image into a new Bitmap and draws it at the origin in SRC
        // mode. The canvas pixels under it are therefore replaced, transparent ones too, instead
        // of being blended as drawing straight onto the canvas would blend them. With a null
        // canvas nothing is drawn, and the result stays in the image.
        canvas.drawBitmap(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888), 0f, 0f, copy);
    }

    @Override public void scale(double a0, double a1) { g.scale(a0, a1); }
    @Override public void fill(java.awt.Shape a0) { g.fill(a0); flush(); }
    @Override public void transform(java.awt.geom.AffineTransform a0) { g.transform(a0); }
    @Override public void rotate(double a0, double a1, double a2) { g.rotate(a0, a1, a2); }
    @Override public void rotate(double a0) { g.rotate(a0); }
    @Override public boolean hit(java.awt.Rectangle a0, java.awt.Shape a1, boolean a2) { return g.hit(a0, a1, a2); }
    @Override public void draw(java.awt.Shape a0) { g.draw(a0); flush(); }
    @Override public java.awt.Paint getPaint() { return g.getPaint(); }
    @Override public void setPaint(java.awt.Paint a0) { g.setPaint(a0); }
    @Override public boolean drawImage(java.awt.Image a0, java.awt.geom.AffineTransform a1, java.awt.image.ImageObserver a2) { boolean r = g.drawImage(a0, a1, a2); flush(); return r; }
    @Override public void drawImage(java.awt.image.BufferedImage a0, java.awt.image.BufferedImageOp a1, int a2, int a3) { g.drawImage(a0, a1, a2, a3); flush(); }
    @Override public void drawRenderedImage(java.awt.image.RenderedImage a0, java.awt.geom.AffineTransform a1) { g.drawRenderedImage(a0, a1); flush(); }
    @Override public void drawRenderableImage(java.awt.image.renderable.RenderableImage a0, java.awt.geom.AffineTransform a1) { g.drawRenderableImage(a0, a1); flush(); }
    @Override public void drawString(String a0, float a1, float a2) { g.drawString(a0, a1, a2); flush(); }
    @Override public void drawString(String a0, int a1, int a2) { g.drawString(a0, a1, a2); flush(); }
    @Override public void drawString(java.text.AttributedCharacterIterator a0, float a1, float a2) { g.drawString(a0, a1, a2); flush(); }
    @Override public void drawString(java.text.AttributedCharacterIterator a0, int a1, int a2) { g.drawString(a0, a1, a2); flush(); }
    @Override public void drawGlyphVector(java.awt.font.GlyphVector a0, float a1, float a2) { g.drawGlyphVector(a0, a1, a2); flush(); }
    @Override public java.awt.GraphicsConfiguration getDeviceConfiguration() { return g.getDeviceConfiguration(); }
    @Override public void setComposite(java.awt.Composite a0) { g.setComposite(a0); }
    @Override public void setStroke(java.awt.Stroke a0) { g.setStroke(a0); }
    @Override public void setRenderingHint(java.awt.RenderingHints.Key a0, Object a1) { g.setRenderingHint(a0, a1); }
    @Override public Object getRenderingHint(java.awt.RenderingHints.Key a0) { return g.getRenderingHint(a0); }
    @Override public void setRenderingHints(java.util.Map<?, ?> a0) { g.setRenderingHints(a0); }
    @Override public void addRenderingHints(java.util.Map<?, ?> a0) { g.addRenderingHints(a0); }
    @Override public java.awt.RenderingHints getRenderingHints() { return g.getRenderingHints(); }
    @Override public void translate(double a0, double a1) { g.translate(a0, a1); }
    @Override public void translate(int a0, int a1) { g.translate(a0, a1); }
    @Override public void shear(double a0, double a1) { g.shear(a0, a1); }
    @Override public void setTransform(java.awt.geom.AffineTransform a0) { g.setTransform(a0); }
    @Override public java.awt.geom.AffineTransform getTransform() { return g.getTransform(); }
    @Override public java.awt.Composite getComposite() { return g.getComposite(); }
    @Override public void setBackground(java.awt.Color a0) { g.setBackground(a0); }
    @Override public java.awt.Color getBackground() { return g.getBackground(); }
    @Override public java.awt.Stroke getStroke() { return g.getStroke(); }
    @Override public void clip(java.awt.Shape a0) { g.clip(a0); }
    @Override public java.awt.font.FontRenderContext getFontRenderContext() { return g.getFontRenderContext(); }
    @Override public java.awt.Graphics create() { return g.create(); }
    @Override public void setColor(java.awt.Color a0) { g.setColor(a0); }
    @Override public void dispose() { g.dispose(); }
    @Override public void copyArea(int a0, int a1, int a2, int a3, int a4, int a5) { g.copyArea(a0, a1, a2, a3, a4, a5); flush(); }
    @Override public java.awt.Color getColor() { return g.getColor(); }
    @Override public void fillRect(int a0, int a1, int a2, int a3) { g.fillRect(a0, a1, a2, a3); flush(); }
    @Override public boolean drawImage(java.awt.Image a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8, java.awt.image.ImageObserver a9) { boolean r = g.drawImage(a0, a1, a2, a3, a4, a5, a6, a7, a8, a9); flush(); return r; }
    @Override public boolean drawImage(java.awt.Image a0, int a1, int a2, int a3, int a4, java.awt.Color a5, java.awt.image.ImageObserver a6) { boolean r = g.drawImage(a0, a1, a2, a3, a4, a5, a6); flush(); return r; }
    @Override public boolean drawImage(java.awt.Image a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8, java.awt.Color a9, java.awt.image.ImageObserver a10) { boolean r = g.drawImage(a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10); flush(); return r; }
    @Override public boolean drawImage(java.awt.Image a0, int a1, int a2, java.awt.Color a3, java.awt.image.ImageObserver a4) { boolean r = g.drawImage(a0, a1, a2, a3, a4); flush(); return r; }
    @Override public boolean drawImage(java.awt.Image a0, int a1, int a2, int a3, int a4, java.awt.image.ImageObserver a5) { boolean r = g.drawImage(a0, a1, a2, a3, a4, a5); flush(); return r; }
    @Override public boolean drawImage(java.awt.Image a0, int a1, int a2, java.awt.image.ImageObserver a3) { boolean r = g.drawImage(a0, a1, a2, a3); flush(); return r; }
    @Override public void clipRect(int a0, int a1, int a2, int a3) { g.clipRect(a0, a1, a2, a3); }
    @Override public java.awt.Font getFont() { return g.getFont(); }
    @Override public java.awt.FontMetrics getFontMetrics(java.awt.Font a0) { return g.getFontMetrics(a0); }
    @Override public void drawLine(int a0, int a1, int a2, int a3) { g.drawLine(a0, a1, a2, a3); flush(); }
    @Override public void drawPolygon(int[] a0, int[] a1, int a2) { g.drawPolygon(a0, a1, a2); flush(); }
    @Override public void fillPolygon(int[] a0, int[] a1, int a2) { g.fillPolygon(a0, a1, a2); flush(); }
    @Override public java.awt.Rectangle getClipBounds() { return g.getClipBounds(); }
    @Override public void setPaintMode() { g.setPaintMode(); }
    @Override public void setXORMode(java.awt.Color a0) { g.setXORMode(a0); }
    @Override public void setFont(java.awt.Font a0) { g.setFont(a0); }
    @Override public void setClip(java.awt.Shape a0) { g.setClip(a0); }
    @Override public void setClip(int a0, int a1, int a2, int a3) { g.setClip(a0, a1, a2, a3); }
    @Override public java.awt.Shape getClip() { return g.getClip(); }
    @Override public void clearRect(int a0, int a1, int a2, int a3) { g.clearRect(a0, a1, a2, a3); flush(); }
    @Override public void drawRoundRect(int a0, int a1, int a2, int a3, int a4, int a5) { g.drawRoundRect(a0, a1, a2, a3, a4, a5); flush(); }
    @Override public void fillRoundRect(int a0, int a1, int a2, int a3, int a4, int a5) { g.fillRoundRect(a0, a1, a2, a3, a4, a5); flush(); }
    @Override public void drawOval(int a0, int a1, int a2, int a3) { g.drawOval(a0, a1, a2, a3); flush(); }
    @Override public void fillOval(int a0, int a1, int a2, int a3) { g.fillOval(a0, a1, a2, a3); flush(); }
    @Override public void drawArc(int a0, int a1, int a2, int a3, int a4, int a5) { g.drawArc(a0, a1, a2, a3, a4, a5); flush(); }
    @Override public void fillArc(int a0, int a1, int a2, int a3, int a4, int a5) { g.fillArc(a0, a1, a2, a3, a4, a5); flush(); }
    @Override public void drawPolyline(int[] a0, int[] a1, int a2) { g.drawPolyline(a0, a1, a2); flush(); }
}
