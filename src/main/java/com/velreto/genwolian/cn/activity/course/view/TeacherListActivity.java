/*
 * Lists teachers so one can be picked, with search and a saved history. initView sets up the
 * toolbar, the RecyclerView adapter with its click handlers, the presenter and the history DAO,
 * then asks the presenter for the list. Results come back through onLoadTeacherList and
 * onSearchLoadResult, and each replaces the adapter's data. Tapping a row opens a bottom dialog
 * with two choices: record the teacher in history and return it to the caller as the activity
 * result, or open TeacherDetailActivity for it. Child buttons in a row delete all history or a
 * single entry after a confirmation dialog.
 */
package com.velreto.genwolian.cn.activity.course.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velreto.genwolian.cn.R;
import com.velreto.genwolian.cn.activity.course.adapter.TeacherSearchListAdapter;
import com.velreto.genwolian.cn.activity.course.model.TeacherModel;
import com.velreto.genwolian.cn.activity.course.presenter.ITeacherListPresenter;
import com.velreto.genwolian.cn.activity.course.presenter.TeacherListPresenterImpl;
import com.velreto.genwolian.cn.base.BaseActivity;
import com.velreto.genwolian.cn.db.TeacherHistoryDao;
import com.velreto.genwolian.cn.ui.CustomDialog;

import java.util.List;

public class TeacherListActivity extends BaseActivity implements ITeacherListView ,TextView.OnEditorActionListener ,BaseQuickAdapter.OnItemClickListener{

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.search)
    EditText mSearch;
    @BindView(R.id.btn_search)
    TextView mBtnSearch;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;


    private ITeacherListPresenter mITeacherListPresenter;

    private TeacherSearchListAdapter mListAdapter;

    /**
     * Holds the last list from onLoadTeacherList and is the source for button searches; it is null
     * until that callback arrives, and search results never overwrite it.
     */
    private List<TeacherModel.Data.Teacher> teacherList;

    private TeacherHistoryDao teacherHistoryDao;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setContentView(R.layout.layout_teacher_list);
    }

    @Override
    public void initView() {
        super.initView();

        initToolbar();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter's handlers use teacherHistoryDao, which is assigned a few lines later; this
        // works because the handlers run only on user clicks.
        initAdapter();


        mITeacherListPresenter = new TeacherListPresenterImpl(this,this);

        teacherHistoryDao = new TeacherHistoryDao(this);

        mSearch.setOnEditorActionListener(this);

        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button filters the already loaded list through the presenter and ignores
                // empty text, unlike the keyboard search action, which reloads through the
                // presenter even when the text is empty.
                if (!TextUtils.isEmpty(mSearch.getText().toString())){
                    mITeacherListPresenter.searchTeacherList(mSearch.getText().toString(),teacherList);
                }
            }
        });

        // The first load passes an empty string in the position where onEditorAction passes the
        // typed text.
        mITeacherListPresenter.loadTeacherList(null,"","1",Integer.MAX_VALUE);
    }


    void initToolbar() {

        setSupportActionBar(mToolbar);
        setTitle("");
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    void initAdapter(){
        mListAdapter = new TeacherSearchListAdapter(this,null);
        mListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(mListAdapter);

        // The empty view appears whenever the adapter holds no rows, including after the history
        // is cleared.
        mListAdapter.setEmptyView(R.layout.layout_not_teacher,mRecyclerView);

        mListAdapter.setOnItemClickListener(this);

        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {

                switch (view.getId()){
                    case R.id.clear_history: //清空搜索历史

                        CustomDialog.showDialog(TeacherListActivity.this,
                                "清空历史记录", "是否需要删除搜索记录？",
                                "确定", "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Clears all stored history, then empties the shown rows;
                                        // setNewData(null) leaves the adapter empty, so the empty
                                        // view appears.
                                        teacherHistoryDao.delData();
                                        mListAdapter.setNewData(null);

                                        CustomDialog.dismiss();

                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        CustomDialog.dismiss();
                                    }
                                });

                        break;
                    case R.id.remove: //删除搜索历史中的对应信息

                        // The message names the teacher at the tapped position, read at the moment
                        // the row's button is tapped.
                        CustomDialog.showDialog(TeacherListActivity.this,
                                "清空历史记录", "是否需要删除" + ((TeacherModel.Data.Teacher) adapter.getData().get(position)).getName()+ "记录？",
                                "确定", "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Uses the position captured at the tap: the DAO entry is
                                        // removed by that teacher's id and the row by that
                                        // position, so both assume the data did not change while
                                        // the dialog was open.
                                        teacherHistoryDao.delDataById(((TeacherModel.Data.Teacher) adapter.getData().get(position)).getId());
                                        mListAdapter.remove(position);

                                        CustomDialog.dismiss();

                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        CustomDialog.dismiss();
                                    }
                                });

                        break;
                }

            }
        });

    }

    @Override
    public void onLoadTeacherList(TeacherModel data) {
        // Keeps the full list for later button searches and shows it.
        teacherList = data.getData().getTeacher_list();
        mListAdapter.setNewData(data.getData().getTeacher_list());
    }

    @Override
    public void onSearchLoadResult(List<TeacherModel.Data.Teacher> teacherModels) {
        mListAdapter.setNewData(teacherModels);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId){
            case EditorInfo.IME_ACTION_SEARCH:
                // Reloads with the typed text as the second argument, without the empty-text check
                // the button applies.
                mITeacherListPresenter.loadTeacherList(null,v.getText().toString(),"1",Integer.MAX_VALUE);
                break;
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    @Override
    public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {

        CustomDialog.showBottomDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The teacher is read when the option is chosen, from the adapter's data at the
                // position tapped earlier.
                TeacherModel.Data.Teacher teacher = (TeacherModel.Data.Teacher) adapter.getData().get(position);

                // Records the pick in history before handing it back.
                teacherHistoryDao.addData(teacher);

                Intent intent = new Intent();
                intent.putExtra("teacher",teacher);
                // The caller receives the teacher under the key "teacher" with RESULT_OK, and this
                // screen then closes.
                setResult(RESULT_OK,intent);
                CustomDialog.dismiss();
                finish();

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CustomDialog.dismiss();

                // Opening the details keeps this list open; TeacherDetailActivity reads the same
                // "teacher" extra and so skips its load by id.
                Intent intent = new Intent(TeacherListActivity.this,TeacherDetailActivity.class);
                intent.putExtra("teacher",(TeacherModel.Data.Teacher) adapter.getData().get(position));
                startActivity(intent);

            }
        });

    }
}
