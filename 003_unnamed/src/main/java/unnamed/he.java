/*
 * Border-style layout for an eo whose position is true_, try_ and whose size is break_ by case_.
 * Each child in window.void__3 is put in one of five regions by comparing its if_, by identity,
 * with the markers float_ (top), class_ (bottom), false_ (left) and for_ (right). Anything else,
 * including void_, goes to the centre. this_ measures the window's preferred size from its
 * children. int_ sizes and places the children inside the window's bounds and re-runs itself while
 * any child's size keeps changing. If two children share a region, the later one in the list is
 * used.
 */
package unnamed;

import java.util.ArrayList;


public final class he implements d {


    public static final Object float_     = new Object();
    public static final Object for_   = new Object();

    /**
     * This AlignData matches none of the four markers, so a child using it lands in the centre;
     * int_ does not read its biases.
     */
    public static final Object void_  = new he.AlignData(0.5f,0.5f);
    public static final Object false_    = new Object();
    public static final Object class_  = new Object();

    /**
     * Fractions of the spare space placed before a child, horizontally and vertically; int_ builds
     * its own 0.5, 0.5 instance.
     */
    public static final class AlignData{
        public float horizontalBias;
        public float verticalBias;

        public AlignData(float horizontalBias, float verticalBias) {
            this.horizontalBias = horizontalBias;
            this.verticalBias = verticalBias;
        }


    }
    /**
     * Preferred width is the larger of the top and bottom widths and the left plus centre plus
     * right row. A side whose width is exactly 16.0f is left out, while the centre always counts.
     * Example: top 60, left 16, centre 30, right 20 gives max(60, 50) = 60.
     */
    private float computeWidth(eo window){
        float leftWidth=0;
        float rightWidth=0;
        float topWidth=0;
        float bottomWidth=0;
        float c=0;
        al left=null;
        al right=null;
        al top=null;
        al bottom=null;
        al center=null;
        Object t;
        for(al child:(ArrayList<al>) window.void__3){
            t=child.if_;
            if(t== he.float_){
                top=child;
            }else if(t== he.class_){
                bottom=child;
            }else if(t== he.false_){
                left=child;
            }else if(t== he.for_){
                right=child;
            }else{
                center=child;
            }
        }


        topWidth=(top!=null)?top.new_:0;
        bottomWidth=(bottom !=null)?bottom.new_:0;
        leftWidth=(left !=null)?left.new_:0;
        rightWidth=(right !=null)?right.new_:0;
        c=(center!=null)? center.new_:0;
        float max=0;
        if(topWidth!=16.0f){
            max=Math.max(max,topWidth);
        }
        if(bottomWidth !=16.0f){
            max=Math.max(max,bottomWidth);
        }
        float cmax=0;
        if(rightWidth !=16.0f){
            cmax+=rightWidth;
        }
        cmax+=c;
        if(leftWidth!=16.0f){
            cmax+=leftWidth;
        }
        return Math.max(max,cmax);
    }

    /**
     * Same rule turned a quarter: the larger of the left and right heights and the top plus centre
     * plus bottom column. Here a height equal to gz.long_, not 16.0f, is left out, and the centre
     * always counts.
     */
    private float computeHeight(eo window){
        float leftHeight=0;
        float rightHeight=0;
        float topHeight=0;
        float bottomHeight=0;
        float centerHeight=0;
        al left=null;
        al right=null;
        al top=null;
        al bottom=null;
        al center=null;
        Object t;
        for(al child:(ArrayList<al>) window.void__3){
            t=child.if_;
            if(t== he.float_){
                top=child;
            }else if(t== he.class_){
                bottom=child;
            }else if(t== he.false_){
                left=child;
            }else if(t== he.for_){
                right=child;
            }else{
                center=child;
            }
        }

        topHeight=(top!=null)?top.void__2:0;
        bottomHeight=(bottom !=null)?bottom.void__2:0;
        leftHeight=(left !=null)?left.void__2:0;
        rightHeight=(right !=null)?right.void__2:0;
        centerHeight=(center!=null)? center.void__2:0;
        float max=0;
        if(rightHeight !=gz.long_){
            max=Math.max(max,rightHeight);
        }
        if(leftHeight!=gz.long_){
            max=Math.max(max,leftHeight);
        }
        float cmax=0;
        if(topHeight!=gz.long_){
            cmax+=topHeight;
        }
        cmax+=centerHeight;
        if(bottomHeight !=gz.long_){
            cmax+=bottomHeight;
        }

        return Math.max(max,cmax);
    }


    /**
     * First, when the left-centre-right row or the top-centre-bottom column exceeds the window,
     * sides carrying the marker size are stretched or shrunk to what the centre leaves. Then each
     * present child is sized with this__19 and moved with do__4.
     */
    public void int_(eo window) {
        boolean add=false;
        float leftWidth=0;
        float rightWidth=0;
        float topHeight=0;
        float bottomHeight=0;
        float centerHeight=0;
        al left=null;
        al right=null;
        al top=null;
        al bottom=null;
        al center=null;
        AlignData align=new AlignData(0.5f,0.5f);
        Object t;
        for(al child:(ArrayList<al>) window.void__3){
            t=child.if_;
            if(t== he.float_){
                top=child;
            }else if(t== he.class_){
                bottom=child;
            }else if(t== he.false_){
                left=child;
            }else if(t== he.for_){
                right=child;
            }else{
                center=child;
            }
        }


        topHeight=(top!=null)?top.void__2:0;
        bottomHeight=(bottom !=null)?bottom.void__2:0;
        leftWidth=(left !=null)?left.new_:0;
        rightWidth=(right !=null)?right.new_:0;
        centerHeight=(center!=null)? center.void__2:0;
        float cmaxHeight=centerHeight+topHeight+bottomHeight;
        float cmaxWidth=leftWidth+rightWidth+((center!=null)?center.new_:0);
        // Only sides whose width is exactly 16.0f are resized. If both are, they split what the
        // centre leaves: break_ 50 and centre 40 give each side 5. If neither is, the widths stay
        // as measured.
        if(cmaxWidth>window.break_){
            if(leftWidth==16.0f && rightWidth!=16.0f){
                leftWidth=window.break_-((center!=null)?center.new_:0)-rightWidth;
            }
            else if(leftWidth!=16.0f && rightWidth==16.0f){
                rightWidth=window.break_-((center!=null)?center.new_:0)-leftWidth;
            }
            else if(leftWidth==16.0f && rightWidth==16.0f){
                leftWidth=rightWidth=(window.break_-((center!=null)?center.new_:0))/2;
            }

        }
        // Same rule for heights, with gz.long_ marking a top or bottom that may be resized.
        if(cmaxHeight>window.case_){
            if(topHeight==gz.long_ && bottomHeight!=gz.long_){
                topHeight=window.case_-centerHeight-bottomHeight;
            }
            else if(topHeight!=gz.long_ && bottomHeight==gz.long_){
                bottomHeight=window.case_-centerHeight-topHeight;
            }
            else if(topHeight==gz.long_ && bottomHeight==gz.long_){
                topHeight=bottomHeight=(window.case_-centerHeight)/2;
            }
        }
        float x=0;
        float y=0;
        float w=0;
        float h=0;
        // Hold each child's size from before its this__19 call so that any change it causes can be
        // detected.
        float omx=gz.long_;
        float omy=gz.long_;
        // Top and bottom span the full window width; left and right fill the height left between
        // them.
        if(top!=null){
            x=0;
            y=0;
            h=topHeight;
            omx=top.new_;
            omy=top.void__2;
            w=window.break_;
            top.this__19(w,h);
            top.do__4(window.true_+x,window.try_+y);
            add=(Math.abs(top.new_ -omx)+Math.abs(top.void__2-omy))>0.0001f;
        }
        if(bottom !=null){
            x=0;
            y=0;
            h=bottomHeight;
            omx=bottom.new_;
            omy=bottom.void__2;
            w=window.break_;
            bottom.this__19(w,h);
            // Bottom's y is the window's lower edge minus the bottom height.
            bottom.do__4(window.true_+x,y+window.case_+window.try_-bottomHeight);
            add=add||((Math.abs(bottom.new_ -omx)+Math.abs(bottom.void__2-omy))>0.0001f);
        }
        if(left !=null){
            x=0;
            w=leftWidth;
            omx=left.new_;
            omy=left.void__2;
            h=window.case_-topHeight-bottomHeight;
            left.this__19(w,h);
            left.do__4(window.true_+x,window.try_+topHeight);
            add=add||((Math.abs(left.new_ -omx)+Math.abs(left.void__2-omy))>0.0001f);
        }
        if(right !=null){
            w=rightWidth;
            omx=right.new_;
            omy=right.void__2;
            h=window.case_-topHeight-bottomHeight;
            right.this__19(w,h);
            // Right is pinned to the window's right edge.
            right.do__4(window.true_+window.break_-rightWidth,window.try_+topHeight);
            add=add||((Math.abs(right.new_ -omx)+Math.abs(right.void__2-omy))>0.0001f);
        }
        if(center!=null){
            omx=center.new_;
            omy=center.void__2;
            // The centre gets all the space between the sides. Both bias terms below therefore
            // multiply zero, and it sits at the top-left of that space.
            w=window.break_-rightWidth-leftWidth ;
            h=window.case_-topHeight-bottomHeight;
            x=window.true_+leftWidth+(window.break_-leftWidth-rightWidth-w)*align.horizontalBias;
            y=window.try_+topHeight+(window.case_-topHeight-bottomHeight-h)*align.verticalBias;
            // Unlike the other regions, the centre is moved before it is sized.
            center.do__4(x,y);
            center.this__19(w,h);
            add=add||((Math.abs(center.new_ -omx)+Math.abs(center.void__2-omy))>0.0001f);
        }
        // children changed size, so lay out again until it settles
        if(add){
            // A child whose width plus height changed by more than 0.0001 triggers this pass. The
            // pass collects and measures every child again from the window's current fields.
            int_(window);
        }
    }


    /**
     * Stores the preferred size in the eo's own new_ (width) and void__2 (height), the same fields
     * a parent layout reads from its children.
     */
    public void this_(eo eo) {
        eo.new_=computeWidth(eo);
        eo.void__2=computeHeight(eo);
    }

}
