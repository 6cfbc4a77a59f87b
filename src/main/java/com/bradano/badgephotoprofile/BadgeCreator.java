/*
 * Composes a 500x500 badge image from a photo, a badge bitmap and styled text, laid out by one of
 * ten styles named by Theme constants. createBadge picks a private per-style builder from
 * ThemeComp.style. Every builder draws its layers in one order, each over the ones before: the
 * tc.background fill, the photo after EfekPhoto and BitmapEncoder adjustments, an optional photo
 * texture, the resized badge, the text, then optional asset textures. getSizePhoto and
 * getRatioPhoto group the styles the same way the builders lay out the photo area. getListStyle
 * loads every image in the "theme" asset folder as a GridItem.
 */
package com.bradano.badgephotoprofile;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Has no fields and every method is static, so calls share no state and need no particular order.
 */
public class BadgeCreator {

    /**
     * Returns {width, height} of the photo area for a style group: 300x500 for STYLE01/03, whose
     * text panel is 200 wide, and 250x500 for STYLE02/04/05/06, whose panel is 250 wide. STYLE07
     * to STYLE10 get 500x400, leaving a 100-pixel strip at the bottom for badge and text. Matching
     * ignores case, and a null style throws NullPointerException at the first equalsIgnoreCase.
     */
    public static int[] getSizePhoto(String style) {
        // Java zero-fills new int arrays, so a style that matches no branch leaves this as {0, 0}.
        int[] size = new int[2];
        if (style.equalsIgnoreCase(Theme.STYLE01) || style.equalsIgnoreCase(Theme.STYLE03)) {
            size[0] = 300;
            size[1] = 500;
        } else if (style.equalsIgnoreCase(Theme.STYLE02) || style.equalsIgnoreCase(Theme.STYLE04) || style.equalsIgnoreCase(Theme.STYLE05) || style.equalsIgnoreCase(Theme.STYLE06)) {
            size[0] = 250;
            size[1] = 500;
        } else if (style.equalsIgnoreCase(Theme.STYLE07) || style.equalsIgnoreCase(Theme.STYLE08) || style.equalsIgnoreCase(Theme.STYLE09) || style.equalsIgnoreCase(Theme.STYLE10)) {
            size[0] = 500;
            size[1] = 400;
        }
        return size;
    }

    /**
     * Returns a {w, h} ratio pair for the same three style groups as getSizePhoto, tested in the
     * same order. For example, STYLE02 gives {1, 2}. An unmatched style gives {0, 0}, so a caller
     * that divides by an element has to check for that case first.
     */
    public static int[] getRatioPhoto(String style) {
        int[] ratio = new int[2];
        if (style.equalsIgnoreCase(Theme.STYLE01) || style.equalsIgnoreCase(Theme.STYLE03)) {
            ratio[0] = 10;
            ratio[1] = 16;
        } else if (style.equalsIgnoreCase(Theme.STYLE02) || style.equalsIgnoreCase(Theme.STYLE04) || style.equalsIgnoreCase(Theme.STYLE05) || style.equalsIgnoreCase(Theme.STYLE06)) {
            ratio[0] = 1;
            ratio[1] = 2;
        } else if (style.equalsIgnoreCase(Theme.STYLE07) || style.equalsIgnoreCase(Theme.STYLE08) || style.equalsIgnoreCase(Theme.STYLE09) || style.equalsIgnoreCase(Theme.STYLE10)) {
            ratio[0] = 5;
            ratio[1] = 4;
        }
        return ratio;
    }

    /**
     * Dispatches on tc.style, ignoring case, to the builder for that style and returns the new
     * 500x500 bitmap it draws. The photo and badge are only read and drawn here. tc must not be
     * null, and neither may tc.style, because each test calls equalsIgnoreCase on it.
     */
    public static Bitmap createBadge(Context context, Bitmap bm, Bitmap badge, ThemeComp tc) {
        Bitmap bm_badge = null;
        // check style, then create badge you want
        if (tc.style.equalsIgnoreCase(Theme.STYLE01)) {
            bm_badge = getStyle01(context, bm, badge, tc);
        } else if (tc.style.equalsIgnoreCase(Theme.STYLE02)) {
            bm_badge = getStyle02(context, bm, badge, tc);
        } else if (tc.style.equalsIgnoreCase(Theme.STYLE03)) {
            bm_badge = getStyle03(context, bm, badge, tc);
        } else if (tc.style.equalsIgnoreCase(Theme.STYLE04)) {
            bm_badge = getStyle04(context, bm, badge, tc);
        } else if (tc.style.equalsIgnoreCase(Theme.STYLE05)) {
            bm_badge = getStyle05(context, bm, badge, tc);
        } else if (tc.style.equalsIgnoreCase(Theme.STYLE06)) {
            bm_badge = getStyle06(context, bm, badge, tc);
        } else if (tc.style.equalsIgnoreCase(Theme.STYLE07)) {
            bm_badge = getStyle07(context, bm, badge, tc);
        } else if (tc.style.equalsIgnoreCase(Theme.STYLE08)) {
            bm_badge = getStyle08(context, bm, badge, tc);
        } else if (tc.style.equalsIgnoreCase(Theme.STYLE09)) {
            bm_badge = getStyle09(context, bm, badge, tc);
        } else if (tc.style.equalsIgnoreCase(Theme.STYLE10)) {
            bm_badge = getStyle10(context, bm, badge, tc);
        } else {
            // A style that matches none of the ten constants falls back to the STYLE01 layout
            // rather than returning null. This differs from getSizePhoto and getRatioPhoto, which
            // return zeros for such a style.
            bm_badge = getStyle01(context, bm, badge, tc);
        }

        return bm_badge;
    }

    /**
     * Builds one GridItem per entry in the "theme" asset folder. Each item gets the decoded bitmap
     * in gbr and the entry name without ".png" in fileName. Items are added in the order
     * AssetManager.list returns the names. BitmapFactory.decodeStream returns null for data it
     * cannot decode, so gbr can be null.
     */
    public static ArrayList<GridItem> getListStyle(Context c) {
        ArrayList<GridItem> list_item = new ArrayList<GridItem>();
        Resources res = c.getResources();

        AssetManager am = res.getAssets();
        try {
            // Lists only the names directly under "theme", so the path for open has to be rebuilt
            // as "theme/" plus the name.
            String files[] = am.list("theme");
            for (int i = 0; i < files.length; i++) {
                InputStream is = am.open("theme/" + files[i]);
                GridItem item = new GridItem();
                item.gbr = BitmapFactory.decodeStream(is);
                // The stream is closed once decoding is done, because the decoded bitmap no longer
                // needs it.
                is.close();
                // String.replace removes every ".png" in the name, not only a trailing one. For
                // example, "a.png.png" would become "a".
                item.fileName = files[i].replace(".png", "");
                list_item.add(item);
            }
        } catch (IOException e) {
            // An IOException from list or open ends the loop, and the method returns whatever
            // items were added before the failure, possibly none.
            e.printStackTrace();
        }
        return list_item;
    }

    // style 01
    private static Bitmap getStyle01(Context context, Bitmap photo, Bitmap badge,
                                     ThemeComp tc) {
        // Every style draws on a fixed 500x500 ARGB_8888 canvas. All the offsets below are pixels
        // in that space.
        Bitmap bm = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);

        // set background
        Paint paint = new Paint();
        paint.setColor(tc.background);
        // drawPaint fills the whole canvas with tc.background. The fill shows only where the later
        // layers leave gaps or are transparent.
        canvas.drawPaint(paint);

        // draw photo with effect
        Bitmap bm_effect = EfekPhoto.getPhotoEffect(photo, tc.efekPhoto);
        // tc.brightness is divided by 100f before being passed, so 100 gives 1.0f and 130 gives
        // 1.3f. The last argument is fixed at 1.0f.
        Bitmap bm_final = BitmapEncoder.changeContrastBrightness(bm_effect, tc.brightness / 100f,
                1.0f);
        // The photo is drawn unscaled with its top-left at the origin, so its own size decides how
        // much of the left side it covers. getSizePhoto gives 300x500 for this style, which fills
        // the area up to the panel at x=300.
        canvas.drawBitmap(bm_final, 0, 0, null);

        // photo texture
        if (tc.texturePhoto != null) {
            // The texture asset path is "texture/big/" plus the texture name plus ".png". A null
            // tc.texturePhoto skips this layer entirely.
            Bitmap bm_texture = BitmapEncoder.getAssetBitmap(context, "texture/big/"
                    + tc.texturePhoto + ".png");
            // The texture is resized to the original photo's dimensions and drawn at the photo's
            // origin, so it overlays exactly the photo area.
            Bitmap bm_texture_resize = BitmapEncoder.getResizedBitmap(bm_texture,
                    photo.getWidth(), photo.getHeight());
            canvas.drawBitmap(bm_texture_resize, 0, 0, null);
            // Both texture bitmaps have already been composited into bm. Recycling them here
            // releases their pixel memory before the next layers load more assets.
            if (!bm_texture.isRecycled() && bm_texture != null)
                bm_texture.recycle();
            if (!bm_texture_resize.isRecycled() && bm_texture_resize != null)
                bm_texture_resize.recycle();
        }

        // set badge layout
        Bitmap badge_resize = BitmapEncoder.getResizedByHeighScale(badge, 190, 250);

        float fx = badge_resize.getWidth();
        float fy = badge_resize.getHeight();
        // Centers the badge horizontally in the right panel from x=300 to x=500. For example, a
        // badge 150 wide gives x = 300 + 25 = 325.
        float x = 300f + (200f - fx) / 2;
        // Centers the badge vertically in the top 280 pixels of the panel. For example, a badge
        // 250 tall gives y = 15.
        float y = (280f - fy) / 2f;

        canvas.drawBitmap(badge_resize, x, y, null);

        // set text
        Paint tp = new Paint();
        Typeface t = Typeface
                .createFromAsset(context.getAssets(), "font/" + tc.font + ".ttf");
        Typeface tf = Typeface.create(t, Typeface.BOLD);
        tp.setTypeface(tf);
        tp.setColor(tc.colorFont);
        tp.setTextSize(tc.sizeFont);
        TextPaint text_paint = new TextPaint(tp);
        // The text wraps at 180 pixels and each line is centered within that width. Line spacing
        // is 1.0 with no extra spacing and no font padding.
        StaticLayout sl_text = new StaticLayout(tc.text, text_paint, 180,
                Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false);
        // StaticLayout.getWidth returns the 180 width given above, and the int arithmetic gives
        // (200 - 180) / 2 + 300 = 310. That is 10 pixels of margin on each side of the panel.
        float fX = (200 - sl_text.getWidth()) / 2 + 300;
        // Centers the text block in the 220 pixels below y=280 using integer division. For
        // example, a layout 60 tall gives fY = 80 + 280 = 360. Text taller than 220 gives a
        // smaller fY, which pushes the block up toward the badge.
        float fY = (220 - sl_text.getHeight()) / 2 + 280;
        // StaticLayout draws from the canvas origin, so the canvas is translated to the text
        // position. The translation stays in effect until it is undone below.
        canvas.translate(fX, fY);
        sl_text.draw(canvas);

        if (tc.textureBackground != null) {
            // Undoes the text translation so the panel texture lands at absolute coordinates. This
            // also leaves the canvas untranslated for the full texture step.
            canvas.translate(-fX, -fY);

            Bitmap bm_texture = BitmapEncoder.getAssetBitmap(context, "texture/big/"
                    + tc.textureBackground + ".png");
            // The panel texture is stretched to the panel's 200x500 size.
            Bitmap bm_texture_resize = BitmapEncoder.getResizedBitmap(bm_texture, 200, 500);

            // It is drawn after the badge and text, so it sits on top of both within the panel
            // from x=300 to x=500.
            canvas.drawBitmap(bm_texture_resize, 300f, 0f, null);
            if (!bm_texture.isRecycled() && bm_texture != null)
                bm_texture.recycle();
            if (!bm_texture_resize.isRecycled() && bm_texture_resize != null)
                bm_texture_resize.recycle();
        }

        // The full texture is drawn last and unscaled at the origin, so it overlays every earlier
        // layer wherever its pixels reach.
        if (tc.textureFull != null) {
            // origin is already restored when the background texture was drawn
            if (tc.textureBackground == null)
                canvas.translate(-fX, -fY);
            Bitmap bm_texture = BitmapEncoder.getAssetBitmap(context, "texture/big/"
                    + tc.textureFull + ".png");
            canvas.drawBitmap(bm_texture, 0, 0, null);
            if (!bm_texture.isRecycled() && bm_texture != null)
                bm_texture.recycle();
        }
        // The caller owns the returned bitmap. The photo and badge passed in are never recycled
        // here.
        return bm;
    }

    // style 02
    private static Bitmap getStyle02(Context context, Bitmap photo, Bitmap badge,
                                     ThemeComp tc) {
        // Uses the same layer order as STYLE01, but the photo area and the panel are each 250
        // wide, with the panel on the right.
        Bitmap bm = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);

        // set background
        Paint paint = new Paint();
        paint.setColor(tc.background);
        canvas.drawPaint(paint);

        // draw photo with effect
        Bitmap bm_effect = EfekPhoto.getPhotoEffect(photo, tc.efekPhoto);
        Bitmap bm_final = BitmapEncoder.changeContrastBrightness(bm_effect, tc.brightness / 100f,
                1.0f);
        // The photo is drawn at the origin, and getSizePhoto gives 250x500 for this style, so it
        // meets the panel edge at x=250.
        canvas.drawBitmap(bm_final, 0, 0, null);

        // photo texture
        if (tc.texturePhoto != null) {
            Bitmap bm_texture = BitmapEncoder.getAssetBitmap(context, "texture/big/"
                    + tc.texturePhoto + ".png");
            // The texture is sized to the photo and placed at its origin, so it covers the same
            // area as the photo.
            Bitmap bm_texture_resize = BitmapEncoder.getResizedBitmap(bm_texture,
                    photo.getWidth(), photo.getHeight());
            canvas.drawBitmap(bm_texture_resize, 0, 0, null);
            if (!bm_texture.isRecycled() && bm_texture != null)
                bm_texture.recycle();
            if (!bm_texture_resize.isRecycled() && bm_texture_resize != null)
                bm_texture_resize.recycle();
        }

        // set badge layout
        Bitmap badge_resize = BitmapEncoder.getResizedByHeighScale(badge, 230, 250);

        float fx = badge_resize.getWidth();
        float fy = badge_resize.getHeight();
        // Centers the badge horizontally in the panel from x=250 to x=500. For example, a badge
        // 200 wide gives x = 250 + 25 = 275.
        float x = 250f + (250f - fx) / 2;
        float y = (280f - fy) / 2f;

        canvas.drawBitmap(badge_resize, x, y, null);

        // set text
        Paint tp = new Paint();
        Typeface t = Typeface
                .createFromAsset(context.getAssets(), "font/" + tc.font + ".ttf");
        Typeface tf = Typeface.create(t, Typeface.BOLD);
        tp.setTypeface(tf);
        tp.setColor(tc.colorFont);
        tp.setTextSize(tc.sizeFont);
        TextPaint text_paint = new TextPaint(tp);
        // The text wraps at 230, so the int arithmetic below gives (250 - 230) / 2 + 250 = 260 for
        // the left edge.
        StaticLayout sl_text = new StaticLayout(tc.text, text_paint, 230,
                Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false);
        float fX = (250 - sl_text.getWidth()) / 2 + 250;
        // Centers the text vertically in the 220 pixels below y=280, the same band STYLE01 uses.
        float fY = (220 - sl_text.getHeight()) / 2 + 280;
        canvas.translate(fX, fY);
        sl_text.draw(canvas);

        if (tc.textureBackground != null) {
            // Restores the origin before drawing the absolutely positioned panel texture.
            canvas.translate(-fX, -fY);

            Bitmap bm_texture = BitmapEncoder.getAssetBitmap(context, "texture/big/"
                    + tc.textureBackground + ".png");
            // The panel texture is stretched to the 250x500 panel and drawn at x=250, on top of
            // the badge and text.
            Bitmap bm_texture_resize = BitmapEncoder.getResizedBitmap(bm_texture, 250, 500);

            canvas.drawBitmap(bm_texture_resize, 250f, 0f, null);
            if (!bm_texture.isRecycled() && bm_texture != null)
                bm_texture.recycle();
            if (!bm_texture_resize.isRecycled() && bm_texture_resize != null)
                bm_texture_resize.recycle();
        }

        if (tc.textureFull != null) {
            // origin is already restored when the background texture was drawn
            if (tc.textureBackground == null)
                canvas.translate(-fX, -fY);
            Bitmap bm_texture = BitmapEncoder.getAssetBitmap(context, "texture/big/"
                    + tc.textureFull + ".png");
            // The full texture is drawn at the origin and covers every layer beneath it.
            canvas.drawBitmap(bm_texture, 0, 0, null);
            if (!bm_texture.isRecycled() && bm_texture != null)
                bm_texture.recycle();
        }
        return bm;
    }

    // style 03
    private static Bitmap getStyle03(Context context, Bitmap photo, Bitmap badge,
                                     ThemeComp tc) {
        // Mirror of STYLE01: the photo area sits on the right, and the 200-wide badge and text
        // panel is on the left.
        Bitmap bm = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);

        // set background
        Paint paint = new Paint();
        paint.setColor(tc.background);
        canvas.drawPaint(paint);

        // draw photo with effect
        Bitmap bm_effect = EfekPhoto.getPhotoEffect(photo, tc.efekPhoto);
        Bitmap bm_final = BitmapEncoder.changeContrastBrightness(bm_effect, tc.brightness / 100f,
                1.0f);
        // The photo is drawn from x=200. With getSizePhoto's width of 300 for this style, it
        // reaches the right edge at 500.
        canvas.drawBitmap(bm_final, 200, 0, null);

        // photo texture
        if (tc.texturePhoto != null) {
            Bitmap bm_texture = BitmapEncoder.getAssetBitmap(context, "texture/big/"
                    + tc.texturePhoto + ".png");
            Bitmap bm_texture_resize = BitmapEncoder.getResizedBitmap(bm_texture,
                    photo.getWidth(), photo.getHeight());
            // The texture is drawn at x=200 as well, so it stays aligned with the shifted photo.
            canvas.drawBitmap(bm_texture_resize, 200, 0, null);
            if (!bm_texture.isRecycled() && bm_texture != null)
                bm_texture.recycle();
            if (!bm_texture_resize.isRecycled() && bm_texture_resize != null)
                bm_texture_resize.recycle();
        }

        // set badge layout
        Bitmap badge_resize = BitmapEncoder.getResizedByHeighScale(badge, 190, 250);

        float fx = badge_resize.getWidth();
        float fy = badge_resize.getHeight();
        // Centers the badge in the left panel from 0 to 200. For example, a badge 150 wide gives x
        // = 25.
        float x = (200f - fx) / 2;
        float y = (280f - fy) / 2f;

        canvas.drawBitmap(badge_resize, x, y, null);

        // set text
        Paint tp = new Paint();
        Typeface t = Typeface
                .createFromAsset(context.getAssets(), "font/" + tc.font + ".ttf");
        Typeface tf = Typeface.create(t, Typeface.BOLD);
        tp.setTypeface(tf);
        tp.setColor(tc.colorFont);
        tp.setTextSize(tc.sizeFont);
        TextPaint text_paint = new TextPaint(tp);
        StaticLayout sl_text = new StaticLayout(tc.text, text_paint, 180,
                Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false);
        // No panel offset is added here: (200 - 180) / 2 = 10 from the left edge of the canvas.
        float fX = (200 - sl_text.getWidth()) / 2;
        float fY = (220 - sl_text.getHeight()) / 2 + 280;
        canvas.translate(fX, fY);
        sl_text.draw(canvas);

        if (tc.textureBackground != null) {
            // Returns to absolute coordinates before drawing the left-panel texture.
            canvas.translate(-fX, -fY);

            Bitmap bm_texture = BitmapEncoder.getAssetBitmap(context, "texture/big/"
                    + tc.textureBackground + ".png");
            // Stretched to the 200x500 left panel and drawn at the origin, over the badge and
            // text.
            Bitmap bm_texture_resize = BitmapEncoder.getResizedBitmap(bm_texture, 200, 500);

            canvas.drawBitmap(bm_texture_resize, 0, 0, null);
            if (!bm_texture.isRecycled() && bm_texture != null)
                bm_texture.recycle();
            if (!bm_texture_resize.isRecycled() && bm_texture_resize != null)
                bm_texture_resize.recycle();
        }

        if (tc.textureFull != null) {
            // origin is already restored when the background texture was drawn
            if (tc.textureBackground == null)
                canvas.translate(-fX, -fY);
            Bitmap bm_texture = BitmapEncoder.getAssetBitmap(context, "texture/big/"
                    + tc.textureFull + ".png");
            // The topmost layer, drawn at the origin unscaled.
            canvas.drawBitmap(bm_texture, 0, 0, null);
            if (!bm_texture.isRecycled() && bm_texture != null)
                bm_texture.recycle();
        }
        return bm;
    }

    // style 04
    private static Bitmap getStyle04(Context context, Bitmap photo, Bitmap badge,
                                     ThemeComp tc) {
        // Mirror of STYLE02: the 250-wide photo area is on the right, and the 250-wide panel is on
        // the left.
        Bitmap bm = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);

        // set background
        Paint paint = new Paint();
        paint.setColor(tc.background);
        canvas.drawPaint(paint);

        // draw photo with effect
        Bitmap bm_effect = EfekPhoto.getPhotoEffect(photo, tc.efekPhoto);
        Bitmap bm_final = BitmapEncoder.changeContrastBrightness(bm_effect, tc.brightness / 100f,
                1.0f);
        // The photo starts at x=250, where the left panel ends.
        canvas.drawBitmap(bm_final, 250, 0, null);

        // photo texture
        if (tc.texturePhoto != null) {
            Bitmap bm_texture = BitmapEncoder.getAssetBitmap(context, "texture/big/"
                    + tc.texturePhoto + ".png");
            Bitmap bm_texture_resize = BitmapEncoder.getResizedBitmap(bm_texture,
                    photo.getWidth(), photo.getHeight());
            // The texture is offset by the same 250 so that it lines up with the photo.
            canvas.drawBitmap(bm_texture_resize, 250, 0, null);
            if (!bm_texture.isRecycled() && bm_texture != null)
                bm_texture.recycle();
            if (!bm_texture_resize.isRecycled() && bm_texture_resize != null)
                bm_texture_resize.recycle();
        }

        // set badge layout
        Bitmap badge_resize = BitmapEncoder.getResizedByHeighScale(badge, 230, 250);

        float fx = badge_resize.getWidth();
        float fy = badge_resize.getHeight();
        // Centers the badge in the left 250 pixels. For example, a badge 200 wide gives x = 25.
        float x = (250f - fx) / 2;
        float y = (280f - fy) / 2f;

        canvas.drawBitmap(badge_resize, x, y, null);

        // set text
        Paint tp = new Paint();
        Typeface t = Typeface
                .createFromAsset(context.getAssets(), "font/" + tc.font + ".ttf");
        Typeface tf = Typeface.create(t, Typeface.BOLD);
        tp.setTypeface(tf);
        tp.setColor(tc.colorFont);
        tp.setTextSize(tc.sizeFont);
        TextPaint text_paint = new TextPaint(tp);
        StaticLayout sl_text = new StaticLayout(tc.text, text_paint, 230,
                Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false);
        // The int arithmetic gives (250 - 230) / 2 = 10 for the left edge of the text block.
        float fX = (250 - sl_text.getWidth()) / 2;
        float fY = (220 - sl_text.getHeight()) / 2 + 280;
        canvas.translate(fX, fY);
        sl_text.draw(canvas);

        if (tc.textureBackground != null) {
            // Undoes the text translation before drawing the panel texture at absolute
            // coordinates.
            canvas.translate(-fX, -fY);

            Bitmap bm_texture = BitmapEncoder.getAssetBitmap(context, "texture/big/"
                    + tc.textureBackground + ".png");
            // Stretched to 250x500 and drawn at the origin, covering the left panel including the
            // badge and text.
            Bitmap bm_texture_resize = BitmapEncoder.getResizedBitmap(bm_texture, 250, 500);

            canvas.drawBitmap(bm_texture_resize, 0f, 0f, null);
            if (!bm_texture.isRecycled() && bm_texture != null)
                bm_texture.recycle();
            if (!bm_texture_resize.isRecycled() && bm_texture_resize != null)
                bm_texture_resize.recycle();
        }

        if (tc.textureFull != null) {
            // origin is already restored when the background texture was drawn
            if (tc.textureBackground == null)
                canvas.translate(-fX, -fY);
            Bitmap bm_texture = BitmapEncoder.getAssetBitmap(context, "texture/big/"
                    + tc.textureFull + ".png");
            // Drawn last at the origin, so it lies over the whole composition.
            canvas.drawBitmap(bm_texture, 0, 0, null);
            if (!bm_texture.isRecycled() && bm_texture != null)
                bm_texture.recycle();
        }
        return bm;
    }

    // style 05
    private static Bitmap getStyle05(Context context, Bitmap photo, Bitmap badge,
                                     ThemeComp tc) {
        // Same column arrangement as STYLE02, with the photo on the left and a 250-wide panel on
        // the right. Here the badge is centered over the full panel height and the text sits near
        // the bottom.
        Bitmap bm = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);

        // set background
        Paint paint = new Paint();
        paint.setColor(tc.background);
        canvas.drawPaint(paint);

        // draw photo with effect
        Bitmap bm_effect = EfekPhoto.getPhotoEffect(photo, tc.efekPhoto);
        Bitmap bm_final = BitmapEncoder.changeContrastBrightness(bm_effect, tc.brightness / 100f,
                1.0f);
        // The photo is drawn at the origin and fills up to x=250 when it has getSizePhoto's
        // 250x500 size.
        canvas.drawBitmap(bm_final, 0, 0, null);

        // photo texture
        if (tc.texturePhoto != null) {
            Bitmap bm_texture = BitmapEncoder.getAssetBitmap(context, "texture/big/"
                    + tc.texturePhoto + ".png");
            Bitmap bm_texture_resize = BitmapEncoder.getResizedBitmap(bm_texture,
                    photo.getWidth(), photo.getHeight());
            canvas.drawBitmap(bm_texture_resize, 0, 0, null);
            if (!bm_texture.isRecycled() && bm_texture != null)
                bm_texture.recycle();
            if (!bm_texture_resize.isRecycled() && bm_texture_resize != null)
                bm_texture_resize.recycle();
        }

        // set badge layout
        Bitmap badge_resize = BitmapEncoder.getResizedByHeighScale(badge, 230, 260);

        float fx = badge_resize.getWidth();
        float fy = badge_resize.getHeight();
        // Centers horizontally in the panel from x=250 to x=500. For example, a badge 200 wide
        // gives x = 275.
        float x = 250f + (250f - fx) / 2;
        // Centers over the full 500 height rather than the top 280. For example, a badge 260 tall
        // gives y = 120.
        float y = (500f - fy) / 2f;

        canvas.drawBitmap(badge_resize, x, y, null);

        // set text
        Paint tp = new Paint();
        Typeface t = Typeface
                .createFromAsset(context.getAssets(), "font/" + tc.font + ".ttf");
        Typeface tf = Typeface.create(t, Typeface.BOLD);
        tp.setTypeface(tf);
        tp.setColor(tc.colorFont);
        tp.setTextSize(tc.sizeFont);
        TextPaint text_paint = new TextPaint(tp);
        StaticLayout sl_text = new StaticLayout(tc.text, text_paint, 230,
                Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false);
        // The text box is 230 wide inside the 250 panel, so the int arithmetic gives a left edge
        // of 10 + 250 = 260.
        float fX = (250 - sl_text.getWidth()) / 2 + 250;
        // Anchors the text block's bottom 10 pixels above the canvas bottom. For example, a layout
        // 60 tall gives fY = 430.
        float fY = 500 - (sl_text.getHeight()) - 10;
        canvas.translate(fX, fY);
        sl_text.draw(canvas);

        if (tc.textureBackground != null) {
            // Clears the text translation before drawing the panel texture.
            canvas.translate(-fX, -fY);

            Bitmap bm_texture = BitmapEncoder.getAssetBitmap(context, "texture/big/"
                    + tc.textureBackground + ".png");
            // Stretched to the 250x500 panel at x=250 and drawn over the badge and text.
            Bitmap bm_texture_resize = BitmapEncoder.getResizedBitmap(bm_texture, 250, 500);

            canvas.drawBitmap(bm_texture_resize, 250f, 0f, null);
            if (!bm_texture.isRecycled() && bm_texture != null)
                bm_texture.recycle();
            if (!bm_texture_resize.isRecycled() && bm_texture_resize != null)
                bm_texture_resize.recycle();
        }

        if (tc.textureFull != null) {
            // origin is already restored when the background texture was drawn
            if (tc.textureBackground == null)
                canvas.translate(-fX, -fY);
            Bitmap bm_texture = BitmapEncoder.getAssetBitmap(context, "texture/big/"
                    + tc.textureFull + ".png");
            // The final overlay, drawn unscaled from the origin.
            canvas.drawBitmap(bm_texture, 0, 0, null);
            if (!bm_texture.isRecycled() && bm_texture != null)
                bm_texture.recycle();
        }
        return bm;
    }

    // style 06
    private static Bitmap getStyle06(Context context, Bitmap photo, Bitmap badge,
                                     ThemeComp tc) {
        // Mirror of STYLE05: the photo is on the right, and the left 250-wide panel holds a
        // vertically centered badge with bottom-anchored text.
        Bitmap bm = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);

        // set background
        Paint paint = new Paint();
        paint.setColor(tc.background);
        canvas.drawPaint(paint);

        // draw photo with effect
        Bitmap bm_effect = EfekPhoto.getPhotoEffect(photo, tc.efekPhoto);
        Bitmap bm_final = BitmapEncoder.changeContrastBrightness(bm_effect, tc.brightness / 100f,
                1.0f);
        // The photo starts at x=250, to the right of the panel.
        canvas.drawBitmap(bm_final, 250f, 0f, null);

        // photo texture
        if (tc.texturePhoto != null) {
            Bitmap bm_texture = BitmapEncoder.getAssetBitmap(context, "texture/big/"
                    + tc.texturePhoto + ".png");
            Bitmap bm_texture_resize = BitmapEncoder.getResizedBitmap(bm_texture,
                    photo.getWidth(), photo.getHeight());
            // The texture is offset by the same 250, so it stays aligned with the photo.
            canvas.drawBitmap(bm_texture_resize, 250f, 0f, null);
            if (!bm_texture.isRecycled() && bm_texture != null)
                bm_texture.recycle();
            if (!bm_texture_resize.isRecycled() && bm_texture_resize != null)
                bm_texture_resize.recycle();
        }

        // set badge layout
        Bitmap badge_resize = BitmapEncoder.getResizedByHeighScale(badge, 230, 260);

        float fx = badge_resize.getWidth();
        float fy = badge_resize.getHeight();
        // Centers the badge in the left 250 pixels. For example, a badge 200 wide gives x = 25.
        float x = (250f - fx) / 2;
        // Centers over the full 500 height. For example, a badge 260 tall gives y = 120.
        float y = (500f - fy) / 2f;

        canvas.drawBitmap(badge_resize, x, y, null);

        // set text
        Paint tp = new Paint();
        Typeface t = Typeface.createFromAsset(context.getAssets(), "font/" + tc.font
                + ".ttf");
        Typeface tf = Typeface.create(t, Typeface.BOLD);
        tp.setTypeface(tf);
        tp.setColor(tc.colorFont);
        tp.setTextSize(tc.sizeFont);
        TextPaint text_paint = new TextPaint(tp);
        StaticLayout sl_text = new StaticLayout(tc.text, text_paint, 230,
                Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false);
        // The 230-wide text box is centered in the left panel, giving a left edge of 10.
        float fX = (250 - sl_text.getWidth()) / 2;
        // Places the text block 10 pixels above the bottom edge. For example, a layout 60 tall
        // gives fY = 430.
        float fY = 500 - (sl_text.getHeight()) - 10;
        canvas.translate(fX, fY);
        sl_text.draw(canvas);

        if (tc.textureBackground != null) {
            // Undoes the text translation so the panel texture lands at the origin.
            canvas.translate(-fX, -fY);

            Bitmap bm_texture = BitmapEncoder.getAssetBitmap(context, "texture/big/"
                    + tc.textureBackground + ".png");
            // Stretched to 250x500 and drawn at the origin, on top of the left panel's badge and
            // text.
            Bitmap bm_texture_resize = BitmapEncoder.getResizedBitmap(bm_texture, 250, 500);

            canvas.drawBitmap(bm_texture_resize, 0f, 0f, null);
            if (!bm_texture.isRecycled() && bm_texture != null)
                bm_texture.recycle();
            if (!bm_texture_resize.isRecycled() && bm_texture_resize != null)
                bm_texture_resize.recycle();
        }

        if (tc.textureFull != null) {
            // origin is already restored when the background texture was drawn
            if (tc.textureBackground == null)
                canvas.translate(-fX, -fY);
            Bitmap bm_texture = BitmapEncoder.getAssetBitmap(context, "texture/big/"
                    + tc.textureFull + ".png");
            // Drawn last, over the whole canvas.
            canvas.drawBitmap(bm_texture, 0, 0, null);
            if (!bm_texture.isRecycled() && bm_texture != null)
                bm_texture.recycle();
        }
        return bm;
    }

    // style 07
    private static Bitmap getStyle07(Context context, Bitmap photo, Bitmap badge,
                                     ThemeComp tc) {
        // The photo covers the top of the canvas, and a bottom strip holds the badge at the left
        // with left-aligned text beside it. This layout has no panel-texture step, so
        // tc.textureBackground has no effect here.
        Bitmap bm = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);

        // set background
        Paint paint = new Paint();
        paint.setColor(tc.background);
        canvas.drawPaint(paint);

        // draw photo with effect
        Bitmap bm_effect = EfekPhoto.getPhotoEffect(photo, tc.efekPhoto);
        Bitmap bm_final = BitmapEncoder.changeContrastBrightness(bm_effect, tc.brightness / 100f,
                1.0f);
        // With getSizePhoto's 500x400 size for this style, the photo leaves y=400 to y=500 for the
        // strip.
        canvas.drawBitmap(bm_final, 0f, 0f, null);

        // photo texture
        if (tc.texturePhoto != null) {
            Bitmap bm_texture = BitmapEncoder.getAssetBitmap(context, "texture/big/"
                    + tc.texturePhoto + ".png");
            // Sized to the photo and drawn at the same origin, so it overlays only the photo area.
            Bitmap bm_texture_resize = BitmapEncoder.getResizedBitmap(bm_texture,
                    photo.getWidth(), photo.getHeight());
            canvas.drawBitmap(bm_texture_resize, 0f, 0f, null);
            if (!bm_texture.isRecycled() && bm_texture != null)
                bm_texture.recycle();
            if (!bm_texture_resize.isRecycled() && bm_texture_resize != null)
                bm_texture_resize.recycle();
        }

        // set badge layout
        Bitmap badge_resize = BitmapEncoder.getResizedByHeighScale(badge, 110, 130);

        float fx = badge_resize.getWidth();
        float fy = badge_resize.getHeight();
        float x = 20f;
        // The badge sits 20 from the left and its bottom is 30 above the canvas bottom. For
        // example, a badge 130 tall gives y = 340, so it rises above y=400 into the photo area.
        float y = 500f - fy - 30f;

        canvas.drawBitmap(badge_resize, x, y, null);

        // set text
        Paint tp = new Paint();
        Typeface t = Typeface.createFromAsset(context.getAssets(), "font/" + tc.font
                + ".ttf");
        Typeface tf = Typeface.create(t, Typeface.BOLD);
        tp.setTypeface(tf);
        tp.setColor(tc.colorFont);
        // Caps the text size at 52 so the text fits the 100-pixel strip. Sizes of 52 or below pass
        // through unchanged.
        tp.setTextSize((tc.sizeFont > 52) ? 52 : tc.sizeFont);
        TextPaint text_paint = new TextPaint(tp);
        // The text takes the remaining width to the right of the badge, after a 10-pixel gap. For
        // example, a badge 100 wide gives 500 - (20 + 100 + 10) = 370.
        int text_width = 500 - (Math.round(x) +badge_resize.getWidth() + 10);
        StaticLayout sl_text = new StaticLayout(tc.text, text_paint, text_width,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false);
        // Equal to 20 + badge width + 10, so the text starts 10 pixels right of the badge. With
        // the 100-wide example that is x = 130.
        float fX = 500 - text_width;
        // Centers the text in the bottom 100 pixels using integer division. For example, a layout
        // 50 tall gives fY = 25 + 400 = 425. A layout taller than 100 gives fY below 400 and
        // overlaps the photo.
        float fY = (100 - sl_text.getHeight()) / 2 + 400;
        canvas.translate(fX, fY);
        sl_text.draw(canvas);

        if (tc.textureFull != null) {
            // Restores the origin because the full texture is drawn at absolute (0, 0). Since
            // there is no panel-texture step here, this undo happens unconditionally.
            canvas.translate(-fX, -fY);
            Bitmap bm_texture = BitmapEncoder.getAssetBitmap(context, "texture/big/"
                    + tc.textureFull + ".png");
            // The top layer, drawn unscaled at the origin.
            canvas.drawBitmap(bm_texture, 0, 0, null);
            if (!bm_texture.isRecycled() && bm_texture != null)
                bm_texture.recycle();
        }
        return bm;
    }

    // style 08
    private static Bitmap getStyle08(Context context, Bitmap photo, Bitmap badge,
                                     ThemeComp tc) {
        // Mirror of STYLE07: the badge sits at the bottom right, and the text ends just left of
        // it. As in STYLE07, tc.textureBackground is not used.
        Bitmap bm = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);

        // set background
        Paint paint = new Paint();
        paint.setColor(tc.background);
        canvas.drawPaint(paint);

        // draw photo with effect
        Bitmap bm_effect = EfekPhoto.getPhotoEffect(photo, tc.efekPhoto);
        Bitmap bm_final = BitmapEncoder.changeContrastBrightness(bm_effect, tc.brightness / 100f,
                1.0f);
        // The photo at the origin covers the top 400 rows at getSizePhoto's 500x400 size.
        canvas.drawBitmap(bm_final, 0, 0, null);

        // photo texture
        if (tc.texturePhoto != null) {
            Bitmap bm_texture = BitmapEncoder.getAssetBitmap(context, "texture/big/"
                    + tc.texturePhoto + ".png");
            Bitmap bm_texture_resize = BitmapEncoder.getResizedBitmap(bm_texture,
                    photo.getWidth(), photo.getHeight());
            // Aligned with the photo at its origin.
            canvas.drawBitmap(bm_texture_resize, 0, 0, null);
            if (!bm_texture.isRecycled() && bm_texture != null)
                bm_texture.recycle();
            if (!bm_texture_resize.isRecycled() && bm_texture_resize != null)
                bm_texture_resize.recycle();
        }

        // set badge layout
        Bitmap badge_resize = BitmapEncoder.getResizedByHeighScale(badge, 110, 130);

        float fx = badge_resize.getWidth();
        float fy = badge_resize.getHeight();
        // Keeps 20 pixels between the badge and the right edge. For example, a badge 100 wide
        // gives x = 380.
        float x = 500 - fx - 20f;
        // The badge bottom is 30 above the canvas bottom, as in STYLE07.
        float y = 500f - fy - 30f;

        canvas.drawBitmap(badge_resize, x, y, null);

        // set text
        Paint tp = new Paint();
        Typeface t = Typeface.createFromAsset(context.getAssets(), "font/" + tc.font
                + ".ttf");
        Typeface tf = Typeface.create(t, Typeface.BOLD);
        tp.setTypeface(tf);
        tp.setColor(tc.colorFont);
        // The same 52 cap as STYLE07 keeps the text within the strip.
        tp.setTextSize((tc.sizeFont > 52) ? 52 : tc.sizeFont);
        TextPaint text_paint = new TextPaint(tp);
        // The text box runs from 0 to 10 pixels short of the badge. With x = 380 it is 370 wide.
        int text_width = Math.round(x) - 10;
        StaticLayout sl_text = new StaticLayout(tc.text, text_paint, text_width,
                Layout.Alignment.ALIGN_OPPOSITE, 1.0f, 0, false);
        float fX = 0;
        // Integer-division centering in the 100-pixel strip starting at y=400, the same as
        // STYLE07.
        float fY = (100 - sl_text.getHeight()) / 2 + 400;
        canvas.translate(fX, fY);
        sl_text.draw(canvas);

        if (tc.textureFull != null) {
            // Undoes the text translation before the full texture is drawn at absolute (0, 0).
            canvas.translate(-fX, -fY);
            Bitmap bm_texture = BitmapEncoder.getAssetBitmap(context, "texture/big/"
                    + tc.textureFull + ".png");
            // The final overlay, drawn from the origin.
            canvas.drawBitmap(bm_texture, 0, 0, null);
            if (!bm_texture.isRecycled() && bm_texture != null)
                bm_texture.recycle();
        }
        return bm;
    }

    // style 09
    private static Bitmap getStyle09(Context context, Bitmap photo, Bitmap badge,
                                     ThemeComp tc) {
        // Same arrangement as STYLE07, but the badge comes from getResizedRatioBitmap and is
        // centered vertically in the bottom strip. tc.textureBackground is not drawn.
        Bitmap bm = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);

        // set background
        Paint paint = new Paint();
        paint.setColor(tc.background);
        canvas.drawPaint(paint);

        // draw photo with effect
        Bitmap bm_effect = EfekPhoto.getPhotoEffect(photo, tc.efekPhoto);
        Bitmap bm_final = BitmapEncoder.changeContrastBrightness(bm_effect, tc.brightness / 100f,
                1.0f);
        // The photo at the origin covers rows 0 to 400 at getSizePhoto's size for this style.
        canvas.drawBitmap(bm_final, 0, 0, null);

        // photo texture
        if (tc.texturePhoto != null) {
            Bitmap bm_texture = BitmapEncoder.getAssetBitmap(context, "texture/big/"
                    + tc.texturePhoto + ".png");
            Bitmap bm_texture_resize = BitmapEncoder.getResizedBitmap(bm_texture,
                    photo.getWidth(), photo.getHeight());
            // Drawn at the photo's origin, so the texture lines up with it.
            canvas.drawBitmap(bm_texture_resize, 0, 0, null);
            if (!bm_texture.isRecycled() && bm_texture != null)
                bm_texture.recycle();
            if (!bm_texture_resize.isRecycled() && bm_texture_resize != null)
                bm_texture_resize.recycle();
        }

        // set badge layout
        Bitmap badge_resize = BitmapEncoder.getResizedRatioBitmap(badge, 80);

        float fx = badge_resize.getWidth();
        float fy = badge_resize.getHeight();
        float x = 20f;
        // Centers the badge in the strip from y=400 to y=500. For example, a badge 80 tall gives y
        // = 410.
        float y = 400f + (100f - fy) / 2f;

        canvas.drawBitmap(badge_resize, x, y, null);

        // set text
        Paint tp = new Paint();
        Typeface t = Typeface.createFromAsset(context.getAssets(), "font/" + tc.font
                + ".ttf");
        Typeface tf = Typeface.create(t, Typeface.BOLD);
        tp.setTypeface(tf);
        tp.setColor(tc.colorFont);
        // Text size is capped at 52, the same as the other strip layouts.
        tp.setTextSize((tc.sizeFont > 52) ? 52 : tc.sizeFont);
        TextPaint text_paint = new TextPaint(tp);
        // Width left after the 20 margin, the rounded badge width and a 10-pixel gap. For example,
        // a badge 80 wide gives 500 - 110 = 390.
        int text_width = 500 - (Math.round(x) + Math.round(fx) + 10);
        StaticLayout sl_text = new StaticLayout(tc.text, text_paint, text_width,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, false);
        // Starts the text 10 pixels past the badge's right edge, at 110 in the 80-wide example.
        // Using the same rounded terms as text_width makes the box end exactly at 500.
        float fX = Math.round(x) + Math.round(fx) + 10;
        // Integer-division centering in the bottom 100 pixels. For example, a layout 52 tall gives
        // fY = 24 + 400 = 424.
        float fY = (100 - sl_text.getHeight()) / 2 + 400;
        canvas.translate(fX, fY);
        sl_text.draw(canvas);

        if (tc.textureFull != null) {
            // Clears the translation so the full texture starts at the canvas origin.
            canvas.translate(-fX, -fY);
            Bitmap bm_texture = BitmapEncoder.getAssetBitmap(context, "texture/big/"
                    + tc.textureFull + ".png");
            // The topmost layer, drawn unscaled at (0, 0).
            canvas.drawBitmap(bm_texture, 0, 0, null);
            if (!bm_texture.isRecycled() && bm_texture != null)
                bm_texture.recycle();
        }
        return bm;
    }

    // style 10
    private static Bitmap getStyle10(Context context, Bitmap photo, Bitmap badge,
                                     ThemeComp tc) {
        // Mirror of STYLE09: the ratio-resized badge sits at the bottom right, with right-aligned
        // text to its left. No panel texture is drawn.
        Bitmap bm = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);

        // set background
        Paint paint = new Paint();
        paint.setColor(tc.background);
        canvas.drawPaint(paint);

        // draw photo with effect
        Bitmap bm_effect = EfekPhoto.getPhotoEffect(photo, tc.efekPhoto);
        Bitmap bm_final = BitmapEncoder.changeContrastBrightness(bm_effect, tc.brightness / 100f,
                1.0f);
        // The photo at the origin fills the area above the strip when it is 500x400.
        canvas.drawBitmap(bm_final, 0, 0, null);

        // photo texture
        if (tc.texturePhoto != null) {
            Bitmap bm_texture = BitmapEncoder.getAssetBitmap(context, "texture/big/"
                    + tc.texturePhoto + ".png");
            Bitmap bm_texture_resize = BitmapEncoder.getResizedBitmap(bm_texture,
                    photo.getWidth(), photo.getHeight());
            // The texture is placed at the same origin as the photo.
            canvas.drawBitmap(bm_texture_resize, 0, 0, null);
            if (!bm_texture.isRecycled() && bm_texture != null)
                bm_texture.recycle();
            if (!bm_texture_resize.isRecycled() && bm_texture_resize != null)
                bm_texture_resize.recycle();
        }

        // set badge layout
        Bitmap badge_resize = BitmapEncoder.getResizedRatioBitmap(badge, 80);

        float fx = badge_resize.getWidth();
        float fy = badge_resize.getHeight();
        // Leaves 20 pixels between the badge and the right edge. For example, a badge 80 wide
        // gives x = 400.
        float x = 500f - (20f + fx);
        // Centers the badge in the 100-pixel strip. For example, a badge 80 tall gives y = 410.
        float y = 400f + (100f - fy) / 2f;

        canvas.drawBitmap(badge_resize, x, y, null);

        // set text
        Paint tp = new Paint();
        Typeface t = Typeface.createFromAsset(context.getAssets(), "font/" + tc.font
                + ".ttf");
        Typeface tf = Typeface.create(t, Typeface.BOLD);
        tp.setTypeface(tf);
        tp.setColor(tc.colorFont);
        // The same 52 cap on text size as the other strip layouts.
        tp.setTextSize((tc.sizeFont > 52) ? 52 : tc.sizeFont);
        TextPaint text_paint = new TextPaint(tp);
        // The text box spans from 0 to 10 pixels before the badge. With x = 400 it is 390 wide.
        int text_width = Math.round(x) - 10;
        StaticLayout sl_text = new StaticLayout(tc.text, text_paint, text_width,
                Layout.Alignment.ALIGN_OPPOSITE, 1.0f, 0, false);
        float fX = 0;
        // Centers the text block in the bottom strip, starting at y=400, using integer division.
        float fY = (100 - sl_text.getHeight()) / 2 + 400;
        canvas.translate(fX, fY);
        sl_text.draw(canvas);

        if (tc.textureFull != null) {
            // Undoes the text translation so the full texture is drawn at absolute coordinates.
            canvas.translate(-fX, -fY);
            Bitmap bm_texture = BitmapEncoder.getAssetBitmap(context, "texture/big/"
                    + tc.textureFull + ".png");
            // Drawn last and unscaled from the origin, over every other layer.
            canvas.drawBitmap(bm_texture, 0, 0, null);
            if (!bm_texture.isRecycled() && bm_texture != null)
                bm_texture.recycle();
        }
        return bm;
    }
}
