/*
 * Shows energy tasks as RecyclerView rows, each with a name, a finished/required count, the energy
 * it earns, a progress bar and an action button whose text, colors and click behavior depend on
 * the task status (0 go, 1 claimable, 2 claimed). Tapping a status 0 button logs the tap and asks
 * the presenter to run the mission for the task type. Tapping a status 1 button logs the tap,
 * disables the button and calls WebApi.earnEnergy. On success the task is marked 2, the score view
 * briefly scales up and back, and the presenter is credited with the energy before the task moves
 * to the end of the list. All rows share one presenter and the gradient colors read once in the
 * constructor.
 */
package com.ralrarix.motorfans.mine.adapter;

import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.base.BaseRecyclerViewAdapter;
import com.zenderen.base.BaseRecyclerViewHolder;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.entity.energy.EnergyEntity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.mine.mvp.EnergySignContract;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.view.HaettenTextView;
import com.ralrarix.motorfans.view.PictureProgressBar;

public class EnergyTaskAdapter extends BaseRecyclerViewAdapter<EnergyEntity.Energy> {
    /**
     * Receives mission actions, energy credits and header refresh requests from every row.
     */
    EnergySignContract.Presenter presenter;
    /**
     * Colors are resolved once from application resources; applyGoStyle and applyCompleteStyle use
     * the active pair and applyGotStyle uses the disabled pair.
     */
    int disabledGradientStartColor;
    int disabledGradientEndColor;
    int activeGradientEndColor;
     int activeGradientStartColor;
    public EnergyTaskAdapter(EnergySignContract.Presenter present) {
        super(R.layout.item_energy);
        this.presenter = present;
        Resources resources = ApplicationContext.getApplicationContext().getResources();
        disabledGradientStartColor = resources.getColor(R.color.c555555);
        disabledGradientEndColor = resources.getColor(R.color.c444444);
        activeGradientEndColor = resources.getColor(R.color.cf4501e);
        activeGradientStartColor = resources.getColor(R.color.cfad53f);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // A row needs either a layout id or a preset itemView; if both are set, itemView wins
        // because it overwrites the inflated view below.
        if (layoutResId <= 0 && itemView == null) {
            throw new IllegalArgumentException("can not find a valid item view");
        }

        View rootView = null;
        if (layoutResId > 0) {
            // Inflated with attachToRoot false so the RecyclerView can attach the row itself.
            rootView = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false);
        }

        if (itemView != null) {
            rootView = itemView;
        }

        // Always returns MyViewHolder, which is what lets onBind cast without checking.
        return new MyViewHolder(rootView);
    }

    @Override
    public void onBind(BaseRecyclerViewHolder vh, int i, final EnergyEntity.Energy item) {
        MyViewHolder holder= (MyViewHolder) vh;
        holder.textName.setText(item.taskName);
        // For example, finished 3 and required 5 shows "3/5".
        holder.textCount.setText(String.format("%1$s/%2$s", item.finished, item.required));
        holder.textScore.setText(String.valueOf(item.earn));
        // The task id is stored as the score view's tag so EarnMissionClickListener can later tell
        // whether this recycled view still shows the same task.
        holder.viewScore.setTag(item.taskId);
        // A status other than 0, 1 or 2 leaves the text, style and listener from whatever item
        // this holder showed before.
        switch (item.status){
            // do
            case 0:
                holder.textAction.setText(R.string.mf_energy_mission_go);
                holder.applyGoStyle();
                holder.textAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // log the click on the go-to-mission action
                        MotorLogManager.getInstance().updateLog("A_501270370",new String[]{"id","type"},new String[]{item.taskId,"task_detail"});
                        presenter.doMissionAction(item.type);
                    }
                });
                break;
            // done
            case 1:
                holder.textAction.setText(R.string.mf_energy_mission_complete);
                holder.applyCompleteStyle();
                // A new listener is made on each bind so it captures this row's item and score
                // view.
                holder.textAction.setOnClickListener(new EarnMissionClickListener(item, holder.viewScore));
                break;
            // finish
            case 2:
                holder.textAction.setText(R.string.mf_energy_mission_got);
                holder.applyGotStyle();
                // Status 2 sets no listener; applyGotStyle makes the button unclickable instead.
                break;
        }
        holder.progressBar.setMax(item.required);
        holder.progressBar.setProgress(item.finished);
    }

    /**
     * Handles a tap on a claimable task by requesting the reward, then animating and crediting it.
     */
    class EarnMissionClickListener implements View.OnClickListener{
        private EnergyEntity.Energy energy;
        private View view;
        private String viewTag;
        EarnMissionClickListener(EnergyEntity.Energy energy,View view){
            this.energy=energy;
            this.view = view;
            // Snapshot of the task id tagged on the score view at bind time; onBind sets that tag
            // just before building this listener, and a null tag would make toString throw here.
            this.viewTag = view.getTag().toString();
        }
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(final View v) {
            // log the click on the earn-energy action
            MotorLogManager.getInstance().updateLog("A_501270369",new String[]{"id","type"},new String[]{energy.taskId,"task_detail"});

            // Blocks repeat taps while the request is pending; only the error path turns clicking
            // back on, and on success the button stays disabled until the row is bound again.
            v.setClickable(false);

            WebApi.earnEnergy(energy.taskId, new MyCallBack() {
                @Override
                public void onSuccess(String result) {
                    // The task is marked as claimed only when analyzeResult accepts the response;
                    // otherwise nothing changes and the button stays disabled.
                    if(analyzeResult(result,"领取失败",true)){
                        energy.status = 2;
                        // do some animation
                        if (Build.VERSION.SDK_INT < 16) { // in case that API < 16
                            onMissionEarned(energy);
                        } else {
                            // animate only if the view still shows this task
                            if (null != view && viewTag.equals(view.getTag())){
                                // Scales to 1.2 over 200 ms, then back to 1.0 over 200 ms, and
                                // only after the second step ends is the energy credited, so the
                                // list reorders about 400 ms after the response.
                                view.animate()
                                        .scaleX(1.2f)
                                        .scaleY(1.2f)
                                        .withEndAction(new Runnable() {
                                            @Override
                                            public void run() {
                                                view.animate()
                                                        .scaleX(1.0f)
                                                        .scaleY(1.0f)
                                                        .withEndAction(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                onMissionEarned(energy);
                                                            }
                                                        })
                                                        .setDuration(200);
                                            }
                                        })
                                        .setDuration(200);

                            }else {
                                onMissionEarned(energy);
                            }


                        }
                    }
                }

                @Override
                public void onError(int errorState, String message) {
                    // Shows the server message and makes the button tappable again so the user can
                    // retry.
                    OrangeToast.showToast(message);
                    if (null != v) {
                        v.setClickable(true);
                    }
                }
            });
        }
    }

    /**
     * Adds the task's earn value to the presenter's energy, then reorders the list; both paths in
     * onClick end here.
     */
    private void onMissionEarned(EnergyEntity.Energy energy) {
        presenter.addEnergyByMissionGet(energy.earn);
        moveToBottom(energy);
    }

    private void moveToBottom(EnergyEntity.Energy energy) {
        // Compares references: if the task is already last, the list is left alone. Otherwise [A,
        // B, C] with A earned becomes [B, C, A].
        if(getItem(getItemCount() - 1) != energy) {
            getData().remove(energy);
            getData().add(energy);
        }
        // The adapter does not notify itself here; the refresh relies on the presenter.
        presenter.headerAdapterNotifyChanged();
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor and cleared by the matching
     * unbinder.
     */
    class  MyViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.tv_task_name)
        TextView textName;
        @BindView(R.id.iv_score)
        ImageView imageScore;
        @BindView(R.id.tv_plus)
        TextView textPlus;
        @BindView(R.id.tv_score)
        HaettenTextView textScore;
        @BindView(R.id.tv_progress)
        TextView textProgress;
        @BindView(R.id.tv_count)
        TextView textCount;
        @BindView(R.id.view_progress)
        PictureProgressBar progressBar;
        @BindView(R.id.tv_action)
        TextView textAction;
        @BindView(R.id.view_score)
        View viewScore;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
        /**
         * Every style method sets all colors and backgrounds, so a recycled row never keeps the
         * colors of its previous status.
         */
        void applyGoStyle() {
            viewLine.setBackgroundResource(R.drawable.bg_orange_toast);
            imageScore.setImageResource(R.drawable.icon_energy);
            Resources resources = ApplicationContext.getApplicationContext().getResources();
            textName.setTextColor(resources.getColor(R.color.cdddddd));
            textScore.setTextColor(resources.getColor(R.color.cff8400));
            textPlus.setTextColor(resources.getColor(R.color.cff8400));
            textProgress.setTextColor(resources.getColor(R.color.c999999));
            textCount.setTextColor(resources.getColor(R.color.c999999));
            textAction.setTextColor(resources.getColor(R.color.cff8400));
            textAction.setBackgroundResource(R.drawable.bg_2e2e33_radius_3);
            progressBar.setGradientStartColor(activeGradientStartColor);
            progressBar.setGradientEndColor(activeGradientEndColor);
            progressBar.resetGradient();
        }

        /**
         * Same as applyGoStyle except that the action button uses dark text on an orange
         * background.
         */
        void applyCompleteStyle() {
            viewLine.setBackgroundResource(R.drawable.bg_orange_toast);
            imageScore.setImageResource(R.drawable.icon_energy);
            Resources resources = ApplicationContext.getApplicationContext().getResources();
            textName.setTextColor(resources.getColor(R.color.cdddddd));
            textScore.setTextColor(resources.getColor(R.color.cff8400));
            textPlus.setTextColor(resources.getColor(R.color.cff8400));
            textProgress.setTextColor(resources.getColor(R.color.c999999));
            textCount.setTextColor(resources.getColor(R.color.c999999));
            textAction.setTextColor(resources.getColor(R.color.c333333));
            textAction.setBackgroundResource(R.drawable.bg_ff8400_radius_3); // bg orange radius
            progressBar.setGradientStartColor(activeGradientStartColor);
            progressBar.setGradientEndColor(activeGradientEndColor);
            progressBar.resetGradient();
        }

        /**
         * Greys out every text, swaps in the grey icon and switches the progress bar to the
         * disabled gradient.
         */
        void applyGotStyle() {
            viewLine.setBackgroundResource(R.drawable.bg_444444_radius_45);
            imageScore.setImageResource(R.drawable.icon_energy_gray);
            Resources resources = ApplicationContext.getApplicationContext().getResources();
            textName.setTextColor(resources.getColor(R.color.c777777));
            textScore.setTextColor(resources.getColor(R.color.c777777));
            textPlus.setTextColor(resources.getColor(R.color.c777777));
            textAction.setTextColor(resources.getColor(R.color.c777777));
            textProgress.setTextColor(resources.getColor(R.color.c777777));
            textCount.setTextColor(resources.getColor(R.color.c777777));
            textAction.setBackgroundResource(R.drawable.bg_26262a_radius_3);
            // setOnClickListener in onBind makes the button clickable again when the holder is
            // later bound to a status 0 or 1 task.
            textAction.setClickable(false);
            progressBar.setGradientStartColor(disabledGradientStartColor);
            progressBar.setGradientEndColor(disabledGradientEndColor);
            progressBar.resetGradient();
        }
    }
}
