/*
 * Builds two fixed lists of five GridMenu entries, each with a name, an id and a setPxh value, and
 * binds them to two GridMenuViews. The first list goes to a GridMenuAdapter and the second to a
 * CustomerMenuAdapter. onCreate calls setData before setView, because both adapters are built from
 * the lists it fills.
 */
package comm.freddon.exp.ui;

import android.os.Bundle;

import com.renravex.yzkj.R;
import com.renravex.yzkj.activities.FrActivity;
import com.renravex.yzkj.entity.GridMenu;
import com.renravex.yzkj.views.GridMenuView;
import com.renravex.yzkj.views.adapter.CustomerMenuAdapter;
import com.renravex.yzkj.views.adapter.GridMenuAdapter;

import java.util.ArrayList;

public class TestMainActivity extends FrActivity {

	/**
	 * Filled by setData; both lists are null until it runs.
	 */
	ArrayList<GridMenu> bgList1;
	ArrayList<GridMenu> bgList2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_test_activity);
		setData();
		setView();
	}
	
	private void setData(){
		bgList1 = new ArrayList<GridMenu>();
		bgList2 = new ArrayList<GridMenu>();
		
		GridMenu gm1 = new GridMenu();
		gm1.setMkmc("写日报");
		gm1.setId(20105);
		// setPxh runs from 1 to 5 in this list and 6 to 10 in the second, matching the order
		// entries are added.
		gm1.setPxh(1);
		
		GridMenu gm2 = new GridMenu();
		gm2.setMkmc("我的日报");
		gm2.setId(20104);
		gm2.setPxh(2);
		
		GridMenu gm3 = new GridMenu();
		gm3.setMkmc("我的任务");
		gm3.setId(20111);
		gm3.setPxh(3);
		
		GridMenu gm4 = new GridMenu();
		gm4.setMkmc("消息分享");
		gm4.setId(20116);
		gm4.setPxh(4);
		
		GridMenu gm5 = new GridMenu();
		gm5.setMkmc("费用申请");
		gm5.setId(20118);
		gm5.setPxh(5);
		
		bgList1.add(gm1);
		bgList1.add(gm2);
		bgList1.add(gm3);
		bgList1.add(gm4);
		bgList1.add(gm5);
		
		
		GridMenu ggm1 = new GridMenu();
		ggm1.setMkmc("考勤打卡");
		// Ids in this list are not in ascending order (20101, 20102, 20113, 20103, 20114), so list
		// order follows the additions, not the ids.
		ggm1.setId(20101);
		ggm1.setPxh(6);
		
		GridMenu ggm2 = new GridMenu();
		ggm2.setMkmc("我的考勤");
		ggm2.setId(20102);
		ggm2.setPxh(7);
		
		GridMenu ggm3 = new GridMenu();
		ggm3.setMkmc("我的假条");
		ggm3.setId(20113);
		ggm3.setPxh(8);
		
		GridMenu ggm4 = new GridMenu();
		ggm4.setMkmc("考勤汇总");
		ggm4.setId(20103);
		ggm4.setPxh(9);
		
		GridMenu ggm5 = new GridMenu();
		ggm5.setMkmc("考勤审批");
		ggm5.setId(20114);
		ggm5.setPxh(10);
		
		bgList2.add(ggm1);
		bgList2.add(ggm2);
		bgList2.add(ggm3);
		bgList2.add(ggm4);
		bgList2.add(ggm5);
	}

	private void setView(){
		// The cast needs the layout's view with this id to be a GridMenuView; another view type
		// throws ClassCastException.
		GridMenuView gvBgFunc0 = (GridMenuView) findViewById(R.id.gmv_body_item_ydbg);
		GridMenuAdapter funcAdapter = new GridMenuAdapter(this, bgList1);
		gvBgFunc0.setAdapter(funcAdapter);
		
		GridMenuView gvBgFunc1 = (GridMenuView) findViewById(R.id.gmv_body_item_kqgl);
		CustomerMenuAdapter mMenuAdapter = new CustomerMenuAdapter(this, bgList2);
		gvBgFunc1.setAdapter(mMenuAdapter);
	}
}
