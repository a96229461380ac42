/*
 * Five-row variant of the two-table mapping. It reads its grid size, width-to-height ratios and
 * five rows of codes for each table from its own resources, and keeps the rectangle layout, hit
 * testing and lookups of ScreenClip unchanged.
 */
package thl.lsf.view.clips;

import android.content.res.Resources;
import android.inputmethodservice.Keyboard;

import thl.lsf.service.KeyBService;
import thl.lsf.service.R;

public class ScreenClip_5_6 extends ScreenClip{

	public ScreenClip_5_6(KeyBService kbs, Keyboard kb) {
		super(kbs, kb);
	}

	@Override
	protected void initColsAndRows() {
		rows = getStrByResId(R.string.shengmu_kb_5_6_rows);
		cols = getStrByResId(R.string.shengmu_kb_5_6_cols);
	}

	@Override
	protected double getSpecialRatio() {
		return Double.valueOf(kbs.getString(R.string.shengmu_kb_5_6_specialRatio));
	}

	@Override
	protected double getNormalRatio() {
		return Double.valueOf(kbs.getString(R.string.shengmu_kb_5_6_normalRatio));
	}

	@Override
	protected void initDatas(int rows, int cols) {
		// rows must be at least 5; each row's length comes from its resource array, and getData
		// reads shengmuDatas for flag 0 and yunmuDatas for flag 1.
		shengmuDatas = new int[rows][cols];
		yunmuDatas = new int[rows][cols];
		Resources res = kbs.getResources();
		shengmuDatas[0] = res.getIntArray(R.array.shengmu_key_5_6_codes_0);
		shengmuDatas[1] = res.getIntArray(R.array.shengmu_key_5_6_codes_1);
		shengmuDatas[2] = res.getIntArray(R.array.shengmu_key_5_6_codes_2);
		shengmuDatas[3] = res.getIntArray(R.array.shengmu_key_5_6_codes_3);
		shengmuDatas[4] = res.getIntArray(R.array.shengmu_key_5_6_codes_4);
		yunmuDatas[0] = res.getIntArray(R.array.yunmu_key_5_6_codes_0);
		yunmuDatas[1] = res.getIntArray(R.array.yunmu_key_5_6_codes_1);
		yunmuDatas[2] = res.getIntArray(R.array.yunmu_key_5_6_codes_2);
		yunmuDatas[3] = res.getIntArray(R.array.yunmu_key_5_6_codes_3);
		yunmuDatas[4] = res.getIntArray(R.array.yunmu_key_5_6_codes_4);
	}
	
}
