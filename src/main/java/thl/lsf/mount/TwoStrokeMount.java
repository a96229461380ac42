/*
 * Extends the single-stroke syllable with a second stroke element, stroke2, which is filled after
 * the first. Each stroke hook (initialisation, regex parts, reset, emptiness, completeness,
 * removal and listing) is overridden to cover both elements. Because the whole-mount checks in the
 * parent call these hooks, they treat the two strokes as one part. The reverse pattern is picked
 * here from the latest filled part, not only before a yunmu as in the parent.
 */
package thl.lsf.mount;

import android.inputmethodservice.InputMethodService;

import java.util.List;

import thl.lsf.mount.element.Alpha;
import thl.lsf.mount.element.EleStroke;
import thl.lsf.mount.postHandler.FailureHandler;
import thl.lsf.mount.postHandler.OneStrokeHandler;
import thl.lsf.mount.postHandler.PostHandler;

public class TwoStrokeMount extends OneStrokeMount{
    /**
     * Assigned in initStroke during the parent constructor. It has no initializer, because one
     * would run afterwards and replace that object.
     */
    protected EleStroke stroke2;

    public TwoStrokeMount(InputMethodService ims){
        super(ims);
    }

    protected void initStroke(){
        super.initStroke();
        stroke2 = new EleStroke();
    }

    protected void appendStroke(StringBuffer regx){
        regx.append(stroke);
        regx.append(stroke2);
    }

    protected boolean isStrokeInitial(){
        return super.isStrokeInitial()
                && stroke2.isInitial();
    }

    protected void resetStroke(){
        super.resetStroke();
        stroke2.reset();
    }

    /**
     * Keeps the parent's result unless it is a FailureHandler. In that case it offers a
     * OneStrokeHandler when a shengmu is set, no yunmu or second stroke is set, and the first
     * stroke is unset or non-primitive.
     */
    protected PostHandler handleStroke(int ch){
        PostHandler result;

        //first take is failure handler
        if((result = super.handleStroke(ch)) instanceof FailureHandler){
            if(((stroke.isInitial() || !stroke.isPrimative()) && yunmu.isInitial() && !shengmu.isInitial())
               && stroke2.isInitial()){
                result = new OneStrokeHandler(kbs, getMountType(), getCurrRegx(), getReverseRegx(), null);
                setAlphasToHandler(result);
            }
        }

        return result;
    }

    protected boolean isAllStrokeMounted(){
        return super.isAllStrokeMounted() && !stroke2.isInitial();
    }

    /**
     * Removes stroke2 first. Only when it is unset does the parent's rule apply, which clears all
     * input if the first stroke is set.
     */
    protected boolean backStroke(){
        boolean result = false;
        //if there are two strokes in the mount, reset the stroke2
        if(!stroke2.isInitial()){
            stroke2.reset();
            result = true;
        }
        if(!result)
            result = super.backStroke();

        return result;
    }

    public List<EleStroke> getStrokeList(){
        List<EleStroke> strokeList = super.getStrokeList();
        if(!stroke2.isPrimative())
            strokeList.add(stroke2);
        return strokeList;
    }

    protected void appendReverseStroke(StringBuffer regx, Alpha alpha){
        super.appendReverseStroke(regx, alpha);
        appendReverseAlpha(regx, stroke2, alpha);
    }

    /**
     * Picks the part to reverse, starting from the latest filled one. With both strokes
     * non-primitive, the accent wins over the yunmu, and the yunmu over stroke2. Otherwise it
     * picks the first stroke while stroke2 is unset, or a non-primitive shengmu when no stroke is
     * set. If none applies, the result is null.
     */
    public String getReverseRegx(){
        Alpha alpha = null;
        if(!stroke.isPrimative()){
            if(!stroke2.isPrimative()){
                if(!accent.isPrimative())
                    alpha = accent;
                else if(!yunmu.isPrimative())
                    alpha = yunmu;
                else
                    alpha = stroke2;
            }
            else if(stroke2.isInitial())
                alpha = stroke;
        }
        else if(!shengmu.isPrimative() && stroke.isInitial())
            alpha = shengmu;
        return getRevRegxByAlpha(alpha);
    }

    protected int getMountType(){
        return Mount.TWO_MOUNT;
    }
}
