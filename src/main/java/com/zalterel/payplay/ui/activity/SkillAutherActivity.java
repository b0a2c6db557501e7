/*
 * Shows a user's skills grouped by certification state in a RecyclerView. initView creates
 * skillLists, hands that same list instance to SkillClassifyAdapter, asks SkillListViewModel to
 * load, then observes its skill LiveData. Each non-null SkillBean is rebuilt into up to four
 * SkillListBean sections inside that list, and then the adapter is notified. Because the adapter
 * holds the list instance, the list must be cleared and refilled, never replaced.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.SkillClassifyAdapter;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.model.Skill;
import com.zalterel.payplay.model.SkillBean;
import com.zalterel.payplay.model.SkillListBean;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.viewmodel.SkillListViewModel;

import java.util.ArrayList;
import java.util.List;

public class SkillAutherActivity extends BaseActivity {

	@BindView(R.id.rv)
	RecyclerView recyclerView;
	@BindView(R.id.tv_title)
	TextView tvTitle;

	private SkillClassifyAdapter adapter;
	private List<SkillListBean> skillLists;
	private SkillListViewModel viewModel;
	private Observer<SkillBean> skillObserver;

	/**
	 * Sections are built in a fixed order, and each one's type equals the loop index: 0 for
	 * passed, 1 for pending, 2 for not passed, 3 for uncommitted. A section whose list is null or
	 * empty is dropped. For example, with only pending and uncommitted skills, the adapter gets
	 * two rows, of types 1 and 3, at positions 0 and 1.
	 */
	private void buildSkillLists(SkillBean bean) {
		for (int i = 0; i < 4; i++) {
			SkillListBean listBean = new SkillListBean();
			listBean.setType(i);
			List<Skill> skills = null;
			if (i == 0) {
				listBean.setTitle("已认证(编辑资料)");
				skills = bean.getPass();
			} else if (i == 1) {
				listBean.setTitle("待审核");
				skills = bean.getPending();
			} else if (i == 2) {
				listBean.setTitle("未通过");
				skills = bean.getNopass();
			} else if (i == 3) {
				listBean.setTitle("未认证");
				skills = bean.getUncommit();
			}
			listBean.setSkillList(skills);
			if (listBean.getSkillList() == null || listBean.getSkillList().size() == 0) {
				continue;
			}
			skillLists.add(listBean);
		}
		adapter.notifyDataSetChanged();
	}

	private void refreshSkills(SkillBean bean) {

		// A null emission leaves the previous sections on screen. Otherwise the old sections are
		// cleared first, so repeated emissions don't duplicate rows.
		if (bean != null) {
			skillLists.clear();
			buildSkillLists(bean);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_all_classify;
	}

	@Override
	protected void initView() {
		tvTitle.setText("资质认证");
		skillLists = new ArrayList<>();
		viewModel = ViewModelProviders.of(this).get(SkillListViewModel.class);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this, 8.0F)));
		adapter = new SkillClassifyAdapter(R.layout.item_skill_auther, skillLists);
		recyclerView.setAdapter(adapter);
		// Loading starts before the observer is attached. LiveData still delivers its latest value
		// once observation begins, so an early result is not lost.
		viewModel.loadSkills();
		if (skillObserver == null) {
			skillObserver = skills -> refreshSkills(skills);
		}
		viewModel.getSkillData().observe(this, skillObserver);
	}
}
