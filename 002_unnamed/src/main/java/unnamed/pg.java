/*
 * Lays out and draws a pane of player views (mg) built from cp players: local players as
 * full-height columns at the left, the other non-spectators in a grid to their right. Join, leave
 * and resize events rerun layoutPlayers and then updateHoveredPlayer, laying out again if the
 * hovered player changed, since that player gets an enlarged tile. Departed players keep their x
 * in savedPositions until new__2 detaches them, and new__2 also eases a stats panel in and out.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public final class pg extends yf implements y {

    /**
     * Join order; remote grid slots are assigned in this order.
     */
    private LinkedList<mg> players;
    private mg hoveredPlayer;
    /**
     * Un-enlarged tile size from the last layout, used as the hover hit box; layoutPlayers has
     * locals with these names that hold the slot pitch instead.
     */
    private float regionWidth;
    private float regionHeight;
    /**
     * Departed players mapped to their x when they left; layoutPlayers keeps them at that x on the
     * pane's bottom edge.
     */
    private LinkedHashMap<mg, Float> savedPositions;
    /**
     * Relative to the pane origin; negative infinity until new__3 runs, so nothing is hovered
     * before that.
     */
    private float pointerX;
    private float pointerY;
    /**
     * Absolute top-left of each remote player's normal slot, kept even while it is drawn enlarged.
     */
    private HashMap<mg, Float> slotX;
    private HashMap<mg, Float> slotY;
    private uf controller;
    private ng killFeed;
    private boolean statsEnabled;
    private lg statsPanel;
    /**
     * Runs from 0 (hidden) to 1 (shown); statsSpeed is 1 while opening and -4 while closing.
     */
    private float statsProgress;
    private float statsSpeed;

    public pg(boolean statsEnabled) {
        regionWidth = 0f;
        regionHeight = 0.0F;
        savedPositions = new LinkedHashMap<mg, Float>();
        players = new LinkedList<mg>();
        this.statsEnabled = statsEnabled;
        do__24(new kj());
        void_ = 16F;
        enum_ = dm.const_;
        controller = new uf(this);
        killFeed = new ng();
        hoveredPlayer = null;
        pointerY = pointerX = Float.NEGATIVE_INFINITY;
        slotX = new HashMap<mg, Float>();
        slotY = new HashMap<mg, Float>();
        byte__3(killFeed);
        killFeed.case__3(else_, for__2);
    }


    @Override
    public void do__4(cp cplayer, PlayerState state) {
        Iterator iterator;
        for(iterator = players.iterator(); iterator.hasNext();) {
            mg player = (mg)iterator.next();
            // Views are matched to cp objects by reference comparison of const_() with do__2; only
            // the first match gets the state.
            if(player.const_() == cplayer.do__2) {
                player.do__28(state);
                break;
            }
        }

    }

    @Override
    public void do__6(io msg) {
    }

    @Override
    public void new__2() {
        super.new__2();
        Iterator iterator;
        // A departed player stays attached until controller.do__3 returns false for it; then its
        // slots are dropped, new_ detaches it and the iterator removes it, avoiding a
        // ConcurrentModificationException.
        for(iterator = savedPositions.keySet().iterator(); iterator.hasNext();) {
            mg player = (mg)iterator.next();
            if(!controller.do__3(player)) {
                slotX.remove(player);
                slotY.remove(player);
                new_(player);
                iterator.remove();
            }
        }

        if(statsPanel != null) {
            // Opening at speed 1 takes 80 calls (1 / 0.0125), closing at -4 takes 20, and the
            // cosine turns progress 0.5 into a factor of 0.5.
            statsProgress = cd.do__9(statsProgress + statsSpeed * 0.0125F, 0.0F, 1.0F);
            statsPanel.do__15(0.5F - 0.5F * (float)Math.cos((double)statsProgress * 3.1415926535897931D));
            // Progress can hit 0 only while closing, because the first opening step already adds
            // 0.0125.
            if(statsProgress == 0.0F) {
                new_(statsPanel);
                statsPanel = null;
            }
        }
    }

    @Override
    public void do__7(cp cplayer) {
        if(cplayer.if__4() == ap.SPECTATOR) {
            return;
        }
        mg player = new mg(cplayer);
        players.add(player);
        byte__3(player);
        // The new view starts at the pane's bottom-right corner, byte_ / player count wide and
        // int_ tall, until layoutPlayers gives it a slot.
        player.case__3(else_ + byte_, for__2 + int_);
        player.int__3(byte_ / (float)players.size(), int_);
        controller.if__2(player);
        // Layout must come first, since updateHoveredPlayer reads slotX and slotY for every remote
        // player, including this one.
        layoutPlayers();
        if(updateHoveredPlayer()) {
            layoutPlayers();
        }
        controller.do__2(1.0D);
    }

    private boolean updateHoveredPlayer() {
        float px = else_ + pointerX;
        float py = for__2 + pointerY;
        mg lastHovered = hoveredPlayer;
        hoveredPlayer = null;
        Iterator iterator;
        for(iterator = players.iterator(); iterator.hasNext();) {
            mg player = (mg)iterator.next();
            // Local players have no slot entries, so they are skipped and are never hovered.
            if(player.class_() == ap.LOCAL_PLAYER)
                continue;
            float x = slotX.get(player).floatValue();
            float y = slotY.get(player).floatValue();
            if(px >= x && py >= y && px <= x + regionWidth && py <= y + regionHeight) {
                hoveredPlayer = player;
                break;
            }
        }

        // float_ and final_ run even when the hovered player is unchanged; only the return value
        // tells callers to lay out again.
        if(lastHovered != null)
            lastHovered.float_();
        if(hoveredPlayer != null)
            hoveredPlayer.final_();
        if(hoveredPlayer != lastHovered)
            return true;
        else
            return false;
    }

    private void layoutPlayers() {
        if(players.isEmpty()) {
            return;
        }
        // dim is the tile aspect ratio, width over height.
        float dim = mg.super_();
        float usedWidth = 0.02F * int_;
        LinkedList<mg> localPlayers = new LinkedList<mg>();
        Iterator iterator;
        for(iterator = players.iterator(); iterator.hasNext();) {
            mg p = (mg)iterator.next();
            if(p.class_() == ap.LOCAL_PLAYER) {
                localPlayers.add(p);
                // Local columns are dim * int_ wide, each followed by a gap of 0.04 of the height.
                p.case__3(else_ + usedWidth, for__2);
                p.int__3(dim * int_, int_);
                usedWidth += p.void_ + 0.04F * int_;
            }
        }

        usedWidth += 0.08F * int_;
        // grow the grid row by row until all remote players fit
        int sizeY = 1;
        // With dim = 0.5 and three remote players, one row gives 2 slots, so two rows of 4 columns
        // (8 slots) are used.
        int sizeX = (int)((float)sizeY / dim);
        for(; sizeX * sizeY < players.size() - localPlayers.size(); sizeX = (int)((float)sizeY / dim)) {
            sizeY++;
        }

        int gX = 0;
        int gY = 0;
        // Adding one gap of 0.2 / (sizeX - 1) before dividing makes the pitch tile width plus gap,
        // so sizeX tiles and sizeX - 1 gaps fill the width exactly; rows work the same way.
        float regionBaseX = ((float)byte_ - usedWidth) + (sizeX != 1 ? 0.2F / (float)(sizeX - 1) : 0.0F);
        float regionWidth = regionBaseX / (float)sizeX;
        float regionBaseY = (float)int_ + (sizeY != 1 ? 0.2F / (float)(sizeY - 1) : 0.0F);
        float regionHeight = regionBaseY / (float)sizeY;
        float width = Math.min(regionWidth - (sizeX != 1 ? 0.2F / (float)(sizeX - 1) : 0.0F), (regionHeight - (sizeY != 1 ? 0.2F / (float)(sizeY - 1) : 0.0F)) * dim);
        float height = width / dim;
        this.regionWidth = width;
        this.regionHeight = height;
        // The grid is centred between the local columns and byte_ minus 0.05 of the height, and
        // centred vertically.
        float x = (((float)byte_ - (0.05F * int_)) - width) - regionWidth * (float)(sizeX - 1);
        float y = ((float)int_ - (height + regionHeight * (float)(sizeY - 1))) / 2.0F;
        x = (x + usedWidth) / 2.0F;
        // Slots follow ever larger grids, so existing players keep their slots as the grid grows:
        // with dim = 0.5 the order is (0,0), (1,0), then (2,0), (3,0) beside that block, then row
        // 1 across, then columns 4 and 5 of rows 0 and 1, then row 2.
        int slotSkip = 0;
        int slotSkipIntervalX = 0;
        int slotSkipNextSize = 1;
        int slotSkipY = (int)((float)slotSkipNextSize / dim);
        Iterator iterator1;
        for(iterator1 = players.iterator(); iterator1.hasNext();) {
            mg player = (mg)iterator1.next();
            if(localPlayers.contains(player))
                continue;
            float px = else_ + x + (float)gX * regionWidth;
            float py = for__2 + y + (float)gY * regionHeight;
            if(player == hoveredPlayer) {
                // the hovered player is enlarged and kept inside the area
                float maxWidth = Math.min((float)byte_ * 0.6F, (float)int_ * dim * 0.6F);
                float maxHeight = maxWidth / dim;
                player.int__3(maxWidth, maxHeight);
                px -= (maxWidth - width) / 2.0F;
                py -= (maxHeight - height) / 2.0F;
                px = cd.do__9(px, else_ + x + 0.1F * maxWidth, ((else_ + (float)byte_) - 0.04F * (float)int_) - 1.25F * maxWidth);
                py = cd.do__9(py, for__2 + y + 0.07F * maxHeight, (for__2 + (float)int_) - 1.07F * maxHeight);
            } else {
                player.int__3(width, height);
            }
            player.case__3(px, py);
            slotX.put(player, else_ + x + (float)gX * regionWidth);
            slotY.put(player, for__2 + y + (float)gY * regionHeight);
            gX++;
            if(gX == slotSkipY) {
                gY++;
                if(gY < slotSkip)
                    gX = slotSkipIntervalX;
                else
                    gX = 0;
                if(gY == slotSkipNextSize) {
                    slotSkip = slotSkipNextSize;
                    slotSkipIntervalX = slotSkipY;
                    slotSkipNextSize++;
                    slotSkipY = (int)((float)slotSkipNextSize / dim);
                    gX = slotSkipIntervalX;
                    gY = 0;
                }
            }
        }

        for(iterator = savedPositions.keySet().iterator(); iterator.hasNext();) {
            mg player = (mg)iterator.next();
            player.case__3(((Float)savedPositions.get(player)).floatValue(), for__2 + int_);
        }

        case_(killFeed);
        if(hoveredPlayer != null)
            case_(hoveredPlayer);
        if(statsPanel != null)
            case_(statsPanel);
    }

    public void break_() {
        Iterator iterator;
        for(iterator = players.iterator(); iterator.hasNext();) {
            mg player = (mg)iterator.next();
            // All views leave by the same path as a single departure in if__4.
            savedPositions.put(player, Float.valueOf(player.enum_()));
        }

        players.clear();
        layoutPlayers();
        if(updateHoveredPlayer())
            layoutPlayers();
        controller.do__2(1.0D);
    }

    @Override
    public void do__5(cp cplayer, cp cplayer1, int byScore, int styles[]) {
        // Styles are shifted down by 14; only the first is used, to choose the start height on
        // player1.
        int s2[] = new int[styles.length];
        for(int i = 0; i < styles.length; i++)
            s2[i] = styles[i] - 14;

        mg player1 = null;
        mg player2 = null;
        Iterator iterator;
        for(iterator = players.iterator(); iterator.hasNext();) {
            mg player = (mg)iterator.next();
            if(player.const_() == cplayer.do__2)
                player1 = player;
            if(player.const_() == cplayer1.do__2)
                player2 = player;
        }

        // Coordinates become relative to the pane; a local killer takes its x from if__13 instead
        // of do__29.
        float x1 = player1.do__29() - else_;
        float x2 = player2.short_() - else_;
        float y2 = player2.break_() - for__2;
        if(player1.class_() == ap.LOCAL_PLAYER)
            x1 = player1.if__13() - else_;
        float y1 = player1.char__2(s2[0]) - for__2;
        killFeed.do__2(x1, y1, x2, y2);
    }

    @Override
    public void if__4(cp cplayer) {
        mg player = null;
        Iterator iterator;
        for(iterator = players.iterator(); iterator.hasNext();) {
            mg p = (mg)iterator.next();
            if(p.const_() == cplayer.do__2) {
                player = p;
                break;
            }
        }

        // The last view takes the removed one's list position, so only the last player moves, into
        // the freed slot.
        players.set(players.indexOf(player), (mg)players.getLast());
        players.removeLast();
        savedPositions.put(player, Float.valueOf(player.enum_()));
        layoutPlayers();
        if(updateHoveredPlayer())
            layoutPlayers();
        controller.do__2(1.0D);
    }
    
    @Override
    public void if__7() {
        // new__2 then eases the panel out four times faster than it opened and detaches it at 0.
        statsSpeed = -4f;
    }

    @Override
    public boolean byte__2() {
        return true;
    }

    @Override
    public void do__9() {
        if(!statsEnabled) {
            return;
        }
        // An open or still closing panel is left as it is.
        if(statsPanel == null) {
            System.out.println("Show Stats");
            List playerNames = new LinkedList();
            Iterator iterator;
            for(iterator = players.iterator(); iterator.hasNext();) {
                mg player = (mg)iterator.next();
                playerNames.add(player.false_());
            }

            statsPanel = new lg(playerNames);
            byte__3(statsPanel);
            statsPanel.case__3(enum_(), char_());
            statsPanel.int__3(long_(), null_());
            statsPanel.do__15(0.0F);
            statsProgress = 0.0F;
            statsSpeed = 1.0F;
        }
    }

    @Override
    public void do__8(mp mode, String msg) {
    }

    @Override
    public void if__9(boolean color, float fade) {
        dm.else_();
        float right = Float.NEGATIVE_INFINITY;
        Iterator iterator;
        for(iterator = players.iterator(); iterator.hasNext();) {
            mg player = (mg)iterator.next();
            switch(player.class_()) {
                case LOCAL_PLAYER:
                    // A GL quad (mode 7) at 0.6 of fade alpha darkens each local player's column
                    // across the pane's full height.
                    GL11.glColor4f(0.0F, 0.0F, 0.0F, fade * 0.6F);
                    GL11.glBegin(7);
                    GL11.glVertex2f(player.enum_() - else_, 0.0F);
                    GL11.glVertex2f(player.enum_() - else_, int_);
                    GL11.glVertex2f((player.enum_() + player.long_()) - else_, int_);
                    GL11.glVertex2f((player.enum_() + player.long_()) - else_, 0.0F);
                    GL11.glEnd();
                    right = Math.max((player.enum_() + player.long_()) - else_, right);
                    break;

                default:
                    break;
            }
        }

        // A second quad behind the grid is drawn only when a local player exists, from 0.04 of the
        // height past the rightmost local column to 0.02 of the height short of the right edge.
        if(right != Float.NEGATIVE_INFINITY) {
            right += 0.04F * int_;
            float left = byte_ - 0.02F * int_;
            GL11.glColor4f(0.0F, 0.0F, 0.0F, fade * 0.6F);
            GL11.glBegin(7);
            GL11.glVertex2f(right, 0.0F);
            GL11.glVertex2f(right, int_);
            GL11.glVertex2f(left, int_);
            GL11.glVertex2f(left, 0.0F);
            GL11.glEnd();
        }
        super.if__9(color, fade);
    }

    @Override
    public void do__10(cp cplayer, boolean teamToggled) {
        Iterator iterator;
        for(iterator = players.iterator(); iterator.hasNext();) {
            mg player = (mg)iterator.next();
            // Unlike do__4 and do__3, this updates every matching view rather than the first.
            if(player.const_() == cplayer.do__2) {
                player.if__2(teamToggled);
            }
        }

    }

    @Override
    public void do__3(cp cplayer, double time) {
        Iterator iterator;
        for(iterator = players.iterator(); iterator.hasNext();) {
            mg player = (mg)iterator.next();
            if(player.const_() == cplayer.do__2) {
                player.do__4(time);
                break;
            }
        }

    }

    @Override
    public void int__3(float w, float h) {
        // An unchanged size skips the relayout and the controller call.
        if(byte_ == w && int_ == h)
            return;
        super.int__3(w, h);
        killFeed.int__3(w, h);
        layoutPlayers();
        if(updateHoveredPlayer())
            layoutPlayers();
        controller.do__2(1.0D);
    }

    @Override
    public void case__3(float x, float y) {
        super.case__3(x, y);
        killFeed.case__3(x, y);
    }

    @Override
    public void new__3(float mouseX, float mouseY) {
        pointerX = mouseX;
        pointerY = mouseY;
        // A hover change alone passes 0.5 to controller.do__2, where join, leave and resize pass
        // 1.0.
        if(updateHoveredPlayer()) {
            layoutPlayers();
            controller.do__2(0.5D);
        }
    }

    public static enum PlayerState {

        PRE_COUNTDOWN, COUNTDOWN, PLAYING, GAME_OVER, GAME_OVER_WINNER

    }
}
