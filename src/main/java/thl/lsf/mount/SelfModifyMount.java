/*
 * Fills the two-stroke syllable from an existing word instead of from typing. A Chinese String is
 * looked up in up to four word tables of the retrieval service. The first code string found is
 * split into shengmu, two strokes and a yunmu, and the state is returned through currHandler.
 * Touches and gestures are accepted only as function-key presses and releases; everything else
 * yields a FailureHandler.
 */
package thl.lsf.mount;

import android.inputmethodservice.InputMethodService;
import android.util.Log;

import thl.lsf.exception.ObjectNotFindException;
import thl.lsf.handler.model.KeyValue;
import thl.lsf.mount.postHandler.FailureHandler;
import thl.lsf.mount.postHandler.FunctionDownHandler;
import thl.lsf.mount.postHandler.FunctionUpHandler;
import thl.lsf.mount.postHandler.PostHandler;
import thl.lsf.retrieve.RetrieveWords;
import thl.lsf.retrieve.SelfCodesRetrieve;
import thl.lsf.view.clips.PositionInfo;
import thl.lsf.view.clips.ScreenClip;

public class SelfModifyMount extends TwoStrokeMount{
    public SelfModifyMount(InputMethodService ims){
        super(ims);
    }

    @Override
    public PostHandler mountAlpha(Object obj){
        if(obj instanceof String){
            String word = (String)obj;
            if(KeyValue.isChinese(word)){
                String codes = getWordCodes(word);
                // Codes shorter than five characters are ignored. In a six-character code, for
                // example, the yunmu comes from index 3, the third character from the end.
                if(codes != null && codes.length() >= 5){
                    shengmu.setChar(codes.charAt(0));
                    stroke.setChar(codes.charAt(1));
                    stroke2.setChar(codes.charAt(2));
                    yunmu.setChar(codes.charAt(codes.length()-3));
                    accent.setChar((char)0);
                    return currHandler();
                }
            }
        }
        else if(obj instanceof PositionInfo){
            // A touch here only detects a function-key press. The shengmu read is not mounted, so
            // a non-function cell falls through to failure.
            Log.e("SelfModifyMount mountAlpha", "positionInfo");
            ScreenClip screenClip = kbs.getScreenClip();
            PositionInfo posInfo = (PositionInfo)obj;
            int firIndex = posInfo.getFirstIndex();
            int secIndex = posInfo.getSecondIndex();
            try{
                int shengmuData = screenClip.getData(firIndex, secIndex, 0);
                funcKey.reset();
                funcKey.setPositionValue(shengmuData);
                if(funcKey.isFuncKey())
                    return new FunctionDownHandler(kbs, getMountType());
            }
            catch(ObjectNotFindException ex){
                Log.e("handleShengmu", "msg:" + ex.getMessage());
                funcKey.reset();
            }
        }
        else if(obj instanceof Integer){
            Log.e("SelfModifyMount mountAlpha", "Ineteger");
            int track = ((Integer)obj).intValue();
            // Only the release of a pending function key is handled; any other gesture fails.
            if(funcKey.isFuncKey()){
                funcKey.setStrokeValue(track);
                return new FunctionUpHandler(kbs, getMountType());
            }
        }

        return new FailureHandler(kbs, getMountType());
    }

    /**
     * Searches the tables in order and stops at the first non-null code string. The cast requires
     * the retrieval object to be a RetrieveWords.
     */
    private String getWordCodes(String word){
        RetrieveWords rw = ((RetrieveWords)kbs.getRetrieve());
        String codes = SelfCodesRetrieve.getWordCodes(word, rw.getWordsTable1());
        if(codes == null)
            codes = SelfCodesRetrieve.getWordCodes(word, rw.getWordsTable2());
        if(codes == null)
            codes = SelfCodesRetrieve.getWordCodes(word, rw.getWordsTable3());
        if(codes == null)
            codes = SelfCodesRetrieve.getWordCodes(word, rw.getWordsTable4());
        return codes;
    }

    @Override
    protected int getMountType(){
        return Mount.SELF_MOUNT;
    }
}
