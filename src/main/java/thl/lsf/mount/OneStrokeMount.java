/*
 * Tracks one syllable being typed as four parts (a shengmu, a stroke, a yunmu and an accent) and
 * turns each touch or gesture into a PostHandler that carries search patterns built from those
 * parts. mountAlpha is the entry point. A PositionInfo touch is tried first as a shengmu and then
 * as a yunmu. An Integer gesture either finishes a pending function key or goes to handleStroke.
 * Each accepted step rebuilds a forward regex from every part and a reverse regex that singles out
 * one part, then gives the handler clone() results of the parts. aoeData is captured on a shengmu
 * touch and read by a later stroke; backStep removes parts from the end.
 */
package thl.lsf.mount;

import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import thl.lsf.exception.ObjectNotFindException;
import thl.lsf.listener.event.GestureEvent;
import thl.lsf.listener.event.StrokeP;
import thl.lsf.mount.element.Accent;
import thl.lsf.mount.element.Alpha;
import thl.lsf.mount.element.EleStroke;
import thl.lsf.mount.element.Key;
import thl.lsf.mount.element.ShengMu;
import thl.lsf.mount.element.YunMu;
import thl.lsf.mount.postHandler.AccentHandler;
import thl.lsf.mount.postHandler.ChangeKbOnShengmuHandler;
import thl.lsf.mount.postHandler.ChangeKbOnYunmuHandler;
import thl.lsf.mount.postHandler.FailureHandler;
import thl.lsf.mount.postHandler.FunctionDownHandler;
import thl.lsf.mount.postHandler.FunctionUpHandler;
import thl.lsf.mount.postHandler.MountStateHandler;
import thl.lsf.mount.postHandler.PostHandler;
import thl.lsf.mount.postHandler.ResetHandler;
import thl.lsf.mount.postHandler._1001Handler;
import thl.lsf.service.KeyBService;
import thl.lsf.view.clips.PositionInfo;
import thl.lsf.view.clips.ScreenClip;

public class OneStrokeMount implements Mount {
    protected KeyBService kbs;
    /**
     * Set from the touched cell on every shengmu or yunmu attempt. While it reports a function
     * key, the next Integer gesture is treated as that key's release in mountAlpha.
     */
    protected Key funcKey;
    protected ShengMu shengmu;
    protected EleStroke stroke;
    protected YunMu yunmu;
    protected Accent accent;
    /**
     * Layer-1 value of the cell touched for the shengmu. It is only read by handleStroke when the
     * shengmu is 'O'.
     */
    protected int aoeData;

    /**
     * The cast requires the service to be a KeyBService. initStroke is overridable and runs here,
     * so a subclass builds its extra stroke fields during this constructor.
     */
    public OneStrokeMount(InputMethodService ims){
        kbs = (KeyBService)ims;
        funcKey = new Key();
        shengmu = new ShengMu();
        initStroke();
        yunmu = new YunMu();
        accent = new Accent();
    }

    /**
     * Called from the constructor before any subclass field initializers run. An override must
     * assign its own fields here, and those fields must not have initializers of their own.
     */
    protected void initStroke(){
        stroke = new EleStroke();
    }

    /**
     * Concatenates, in this order: the head, the shengmu, the stroke parts, any run of digits, the
     * yunmu, the accent and the tail. Each part contributes its own toString, so unset parts also
     * shape the pattern.
     */
    protected String getCurrRegx(){
        StringBuffer regx = new StringBuffer();
        appendHead(regx);
        regx.append(shengmu);
        appendStroke(regx);
        regx.append("[0-9]*");
        regx.append(yunmu);
        regx.append(accent);
        appendTail(regx);
        return regx.toString();
    }

    protected void appendHead(StringBuffer regx){
        // Matches exactly one character in the range U+4E00 to U+9FA5.
        regx.append("[\u4e00-\u9fa5]");
    }

    protected void appendTail(StringBuffer regx){
        // A literal newline, so a match must reach the end of a line.
        regx.append("\n");
    }

    protected void appendStroke(StringBuffer regx){
        regx.append(stroke);
    }

    /**
     * True only when all four parts, including every stroke element, are unset.
     */
    protected boolean isInitialRegx(){
        return shengmu.isInitial() && isStrokeInitial()
                && yunmu.isInitial() && accent.isInitial();
    }

    protected boolean isStrokeInitial(){
        return stroke.isInitial();
    }

    /**
     * Clears the syllable parts only. funcKey and aoeData keep their values.
     */
    @Override
    public void reset(){
        shengmu.reset();
        resetStroke();
        yunmu.reset();
        accent.reset();
    }

    protected void resetStroke(){
        stroke.reset();
    }

    /**
     * Reads the touched cell and mounts it as a shengmu. Any path that yields no handler,
     * including a lookup exception, ends in a FailureHandler, which tells handlePosition to try a
     * yunmu instead.
     */
    protected PostHandler handleShengmu(int firIndex, int secIndex){
        ScreenClip screenClip = kbs.getScreenClip();
        PostHandler result = null;
        try {
            // A new shengmu is taken when none is set, or when the previous syllable is complete
            // or already has an accent. In those last two cases the touch starts a new syllable.
            if (shengmu.isInitial() || isAllMounted() || !accent.isInitial()) {
                // Layer 0 of the cell holds the shengmu value and layer 1 the value kept in
                // aoeData. Both are read before the function-key check.
                int shengmuData = screenClip.getData(firIndex, secIndex, 0);
                aoeData = screenClip.getData(firIndex, secIndex, 1);
                funcKey.reset();
                funcKey.setPositionValue(shengmuData);
                // A function-key press stops here. The matching release arrives later as an
                // Integer through mountAlpha.
                if (funcKey.isFuncKey()) {
                    return new FunctionDownHandler(kbs, getMountType());
                }
                else{
                    // Clears the old syllable and the retrieval state, so that handleShengmu(char)
                    // below sees an unset shengmu and accepts the character.
                    if (isAllMounted() || !accent.isInitial()) {
                        reset();
                        kbs.getRetrieve().reset();
                    }
                    result = handleShengmu((char) shengmuData);
                }
            }
        }
        catch (ObjectNotFindException ex){
            Log.e("handleShengmu", "msg:" + ex.getMessage());
            funcKey.reset();
        }
        if(result != null)
            return result;
        return new FailureHandler(kbs, getMountType());
    }

    /**
     * Accepts the character only while no shengmu is set. The handler's flags are computed after
     * the character is stored, so isShengmuJustMounted is true here.
     */
    protected PostHandler handleShengmu(char ch){
        PostHandler result;
        if(shengmu.isInitial()){
            shengmu.setChar(ch);
            result = new ChangeKbOnShengmuHandler(kbs, getMountType(), getCurrRegx(), getReverseRegx(), null);
            result.setShengmuJustMounted(isShengmuJustMounted());
            result.setYunmuJustMounted(isYunmuJustMounted());
            result.setInitialRegx(isInitialRegx());
            setAlphasToHandler(result);
        }
        else {
            result = new FailureHandler(kbs, getMountType());
        }
        return result;
    }

    /**
     * Gives the handler clone() results rather than the live fields. The copies then do not follow
     * the mount if it changes. If any clone fails, the exception is logged and the remaining
     * setters are skipped.
     */
    protected void setAlphasToHandler(PostHandler handler){
        try {
            handler.setShengmu((ShengMu) shengmu.clone());
            handler.setYunmu((YunMu) yunmu.clone());
            handler.setAccent((Accent) accent.clone());
            List<EleStroke> primList = getStrokeList();
            List<EleStroke> stList = new ArrayList<EleStroke>();
            for(EleStroke stroke : primList){
                stList.add((EleStroke) stroke.clone());
            }
            handler.setStrokeList(stList);
        }catch (Exception e){
            Log.e("OneStrokeMount setAlphasToHandler", "Exception has occured!");
        }
    }

    /**
     * Mounts layer 1 of the touched cell as the yunmu. This needs a shengmu, a completed or
     * primitive stroke, and no yunmu yet.
     */
    protected PostHandler handleYunmu(int firIndex, int secIndex, Rect rect){
        PostHandler result = null;
        try {
            if (!shengmu.isInitial() && (isAllStrokeMounted() || stroke.isPrimative()) && yunmu.isInitial()) {
                if (funcKey != null)
                    funcKey.reset();

                int yunmuData = kbs.getScreenClip().getData(firIndex, secIndex, 1);
                // Function keys and the two-part AssistMount codes are only recognised on the
                // default keyboard. Other keyboards use the cell value directly.
                if (kbs.isDefaultKbs()) {
                    funcKey.setPositionValue(yunmuData);
                    //a function key yields no handler
                    if (funcKey.isFuncKey()) {
                        funcKey.reset();
                        // This path returns null rather than a FailureHandler. handlePosition and
                        // mountAlpha then return that null to their caller.
                        return null;
                    }
                    else if (yunmuData == -1001 || yunmuData == -2001 || yunmuData == -3001) {
                        AssistMount.setFirstPart(yunmuData);
                        _1001Handler _1001handler = new _1001Handler(kbs, getMountType());
                        _1001handler.setRect(rect);
                        _1001handler.setCode(yunmuData);
                        return _1001handler;
                    }
                    else if (!AssistMount.isInitial()) {
                        int result2 = AssistMount.getResultCode(yunmuData);
                        // The combined code replaces the touched one unless getResultCode returns
                        // NOT_FOUND. AssistMount is cleared either way.
                        if(result2 != AssistMount.NOT_FOUND)
                            yunmuData = result2;
                        AssistMount.reset();
                    }
                }

                // The int is narrowed to a char. Any combined AssistMount code must fit in 16 bits
                // to survive this cast.
                yunmu.setChar((char) yunmuData);
                result = new ChangeKbOnYunmuHandler(kbs, getMountType(), getCurrRegx(), getReverseRegx(), null);
                result.setShengmuJustMounted(isShengmuJustMounted());
                result.setYunmuJustMounted(isYunmuJustMounted());
                result.setInitialRegx(isInitialRegx());
                setAlphasToHandler(result);
            }
        }
        catch (ObjectNotFindException ex){
            Log.e("handleYunmu", "msg:" + ex.getMessage());
        }

        if(result != null)
            return result;
        return new FailureHandler(kbs, getMountType());
    }

    /**
     * A stroke gesture completes the syllable directly. It needs a shengmu and no yunmu. The
     * gesture code and the shengmu are looked up through StrokeP.shenyu, and the result picks the
     * yunmu character.
     */
    protected PostHandler handleStroke(int ch){
        PostHandler result;

        if(shengmu.isInitial() || !yunmu.isInitial())
            result = new FailureHandler(kbs, getMountType());
        else{
            switch (shengmu.getChar()){
                // When the shengmu is 'O', the gesture code is shifted by the layer-1 value saved
                // in aoeData. For example, with aoeData 'E' and a gesture of 3, ch becomes 23. If
                // aoeData is none of 'A', 'E' or 'O', ch is left unchanged.
                case 'O': {
                    if(ch > 0){
                        switch (aoeData){
                            case 'A':
                                ch = ch + 10;
                                break;
                            case 'E':
                                ch = ch + 20;
                                break;
                            case 'O':
                                ch = ch + 50;
                                break;
                        }
                    }
                    else{
                        // A gesture code of zero or less is replaced outright. With aoeData 'O',
                        // for example, ch becomes 5 whatever it was.
                        switch (aoeData){
                            case 'A':
                                ch = 1;
                                break;
                            case 'E':
                                ch = 2;
                                break;
                            case 'O':
                                ch = 5;
                                break;
                        }
                    }

                    break;
                }
            }
            char ym = 0x0;
            // Maps the lookup result to the yunmu character. Any result not listed leaves ym at 0.
            switch(StrokeP.shenyu(shengmu.getChar(), ch)){
                case 0:
                    ym = 0x0;
                    break;
                case 1:
                    ym = 'a';
                    break;
                case 2:
                    ym = 'f';
                    break;
                case 3:
                    ym = 'w';
                    break;
                case 4:
                    ym = 'j';
                    break;
                case 5:
                    ym = 't';
                    break;
                case 8:
                    ym = '/';
                    break;
                case 14:
                    ym = 'b';
                    break;
                case 15:
                    ym = 'e';
                    break;
                case 16:
                    ym = 'd';
                    break;
                case 17:
                    ym = 'c';
                    break;
                case 24:
                    ym = 'g';
                    break;
                case 25:
                    ym = 'w';
                    break;
                case 26:
                    ym = 'i';
                    break;
                case 27:
                    ym = 'h';
                    break;
                case 31:
                    ym = 'x';
                    break;
                case 32:
                    ym = '~';
                    break;
                case 34:
                    ym = '#';
                    break;
                case 35:
                    ym = '%';
                    break;
                case 37:
                    ym = ';';
                    break;
                case 41:
                    ym = 'k';
                    break;
                case 42:
                    ym = 'o';
                    break;
                case 43:
                    ym = 's';
                    break;
                case 46:
                    ym = 'q';
                    break;
                case 47:
                    ym = 'p';
                    break;
                case 53:
                    ym = 'v';
                    break;
                case 56:
                    ym = 'u';
                    break;
                case 82:
                    ym = '~';
                    break;
                case 314:
                    ym = 'y';
                    break;
                case 316:
                    ym = '!';
                    break;
                case 317:
                    ym = 'z';
                    break;
                case 415:
                    ym = 'n';
                    break;
                case 416:
                    ym = 'm';
                    break;
                case 417:
                    ym = 'l';
                    break;
                case 456:
                    ym = 'r';
                    break;
            }

            // The stroke is written as character 0 while the yunmu is filled from the table. The
            // syllable then goes straight from shengmu to yunmu, and the accent is written as 0.
            stroke.setChar((char)0);
            stroke.setChar((char)0);
            yunmu.setChar(ym);
            accent.setChar((char)0);
            // An AccentHandler is returned so the next step can take an accent. The just-mounted
            // flags are not set on this handler.
            result = new AccentHandler(kbs, getMountType(), getCurrRegx(), getReverseRegx(), null);
            result.setInitialRegx(isInitialRegx());
            setAlphasToHandler(result);
        }
        return result;
    }

    /**
     * Takes an accent only once a yunmu is set and no accent is set yet. A second accent fails.
     */
    protected PostHandler handleAccent(char ch){
        PostHandler result;

        if(!accent.isInitial() || yunmu.isInitial())
            result = new FailureHandler(kbs, getMountType());
        else {
            accent.setChar(ch);
            result = new AccentHandler(kbs, getMountType(), getCurrRegx(), getReverseRegx(), null);
            result.setInitialRegx(isInitialRegx());
            setAlphasToHandler(result);
        }
        return result;
    }

    @Override
    public synchronized PostHandler mountAlpha(Object obj){
        PostHandler result;

        if(obj instanceof PositionInfo){
            PositionInfo posInfo = (PositionInfo)obj;
            int firIndex = posInfo.getFirstIndex();
            int secIndex = posInfo.getSecondIndex();
            result = handlePosition(firIndex, secIndex, posInfo.getRect());
        }
        else if(obj instanceof Integer){
            int track = ((Integer)obj).intValue();
            // A pending function-key press turns the gesture into its release value. This check
            // comes before any left-gesture or stroke handling.
            if(funcKey.isFuncKey()){
                funcKey.setStrokeValue(track);
                result = new FunctionUpHandler(kbs, getMountType());
            }
            else if((track == GestureEvent.LEFT || track == GestureEvent.LEFT_UP) && getMountType() == Mount.MULTI_MOUNT){
                result = new ResetHandler(kbs, getMountType());
            }
            else
                result = handleInteger(track);
        }
        else
            result = new FailureHandler(kbs, getMountType());

        return result;
    }

    /**
     * A touch is offered to the shengmu first and to the yunmu only when that attempt returns a
     * FailureHandler. The yunmu result, possibly null, is what comes back.
     */
    protected PostHandler handlePosition(int firIndex, int secIndex, Rect rect){
        PostHandler result;

        if((result = handleShengmu(firIndex, secIndex)) instanceof FailureHandler){
            result = handleYunmu(firIndex, secIndex, rect);
        }

        return result;
    }

    /**
     * Returns whatever handleStroke produced, a FailureHandler included.
     */
    protected PostHandler handleInteger(int track){
        PostHandler result;

        if((result = handleStroke(track)) != null && result instanceof FailureHandler){
        }

        return result;
    }



    public Key getFuncKey(){ return funcKey; }

    /**
     * True only when the shengmu, every stroke element, the yunmu and the accent are all set.
     */
    protected boolean isAllMounted(){
        return !shengmu.isInitial() && isAllStrokeMounted()
               && !yunmu.isInitial() && !accent.isInitial();
    }

    protected boolean isAllStrokeMounted(){
        return !stroke.isInitial();
    }

    protected void addStrokes(List<Alpha> list){
        list.add(stroke);
    }

    /**
     * Returns null once a yunmu is set. Before that, it focuses on the stroke if that is not
     * primitive, otherwise on a non-primitive shengmu with no stroke. If neither applies, the
     * result is also null.
     */
    protected String getReverseRegx(){
        String result = null;
        if(yunmu.isInitial()){
            Alpha alpha = null;
            if(!stroke.isPrimative())
                alpha = stroke;
            else if(!shengmu.isPrimative() && stroke.isInitial())
                alpha = shengmu;
            result = getRevRegxByAlpha(alpha);
        }
        return result;
    }

    /**
     * Builds the same sequence as getCurrRegx, except that the part equal to alpha is written with
     * toReverseString. A null alpha gives a null pattern.
     */
    protected String getRevRegxByAlpha(Alpha alpha){
        String result = null;
        if(alpha != null){
            StringBuffer regx = new StringBuffer();
            appendHead(regx);
            appendReverseAlpha(regx, shengmu, alpha);
            appendReverseStroke(regx, alpha);
            regx.append("[0-9]*");
            appendReverseAlpha(regx, yunmu, alpha);
            appendReverseAlpha(regx, accent, alpha);
            appendTail(regx);
            result = regx.toString();
        }
        return result;
    }

    /**
     * Compares with equals, so any part that equals alpha2 is reversed, not only the same object.
     */
    protected void appendReverseAlpha(StringBuffer regx, Alpha alpha1, Alpha alpha2){
        if(alpha2.equals(alpha1))
            regx.append(alpha1.toReverseString());
        else
            regx.append(alpha1.toString());
    }

    protected void appendReverseStroke(StringBuffer regx, Alpha alpha){
        appendReverseAlpha(regx, stroke, alpha);
    }

    @Override
    public synchronized void backStep(){
        boolean goon = true;

        //if there is a accent in the mount, reset the accent.
        if(!accent.isInitial()) {
            accent.reset();
            //get yunmu directly
            yunmu.reset();
            goon = false;
        }
        //if there is a yunmu in the mount, reset the yunmu.
        if(goon && !yunmu.isInitial()) {
            yunmu.reset();
            goon = false;
        }

        //if no stroke could be stepped back and there is a shengmu in the mount, clear all
        if(goon && !backStroke() && !shengmu.isInitial()) {
            kbs.clearAll();
        }
    }

    /**
     * The single stroke cannot be removed on its own. Any set stroke clears all input through the
     * service and reports success.
     */
    protected boolean backStroke(){
        boolean result = false;
        if(!stroke.isInitial()){
            kbs.clearAll();
            result = true;
        }
        return result;
    }

    /**
     * Returns a new list holding only the non-primitive stroke elements. It is empty when the
     * stroke is primitive.
     */
    public List<EleStroke> getStrokeList(){
        List<EleStroke> strokeList = new ArrayList<EleStroke>();
        if(!stroke.isPrimative())
            strokeList.add(stroke);
        return strokeList;
    }

    public Accent getAccent(){ return accent; }

    protected ShengMu getShengmu(){ return shengmu; }

    protected YunMu getYunmu(){ return yunmu; }

    public boolean isShengmuInitial(){ return shengmu.isInitial(); }

    /**
     * True after a shengmu is set but before any stroke element is set.
     */
    protected boolean isShengmuJustMounted(){ return !shengmu.isInitial() && stroke.isInitial();}

    /**
     * True after a yunmu is set but before an accent is.
     */
    protected boolean isYunmuJustMounted(){ return !yunmu.isInitial() && accent.isInitial();}

    /**
     * Passed to every handler built here. Subclasses override it, which also changes the
     * MULTI_MOUNT check in mountAlpha.
     */
    protected int getMountType(){
        return Mount.ONE_MOUNT;
    }

    @Override
    public PostHandler currHandler(){
        PostHandler result = new MountStateHandler(kbs, getMountType(), getCurrRegx(), getReverseRegx(),
                getMultiRegx());
        result.setShengmuJustMounted(isShengmuJustMounted());
        result.setYunmuJustMounted(isYunmuJustMounted());
        result.setInitialRegx(isInitialRegx());
        setAlphasToHandler(result);
        return result;
    }

    /**
     * Always null in this class, so the state handler carries no multi regex.
     */
    protected String getMultiRegx(){ return null; }
}
