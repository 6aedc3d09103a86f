/*
 * Cycles topic names in a TextSwitcher with a fade. setResources fills the list and shows the
 * first name. startLoop starts an RxJava interval on the main thread that moves to the next topic
 * on each tick and wraps back to the start. stopLoop disposes that interval; the interval keeps
 * ticking until then, so callers should stop it when the view goes away.
 */
package com.ralrarix.motorfans.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ralrarix.motorfans.entity.home.TopicEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Text row that scrolls through topic names, one every interval seconds. The shown line carries
 * the topic id as its view id, so a click listener gets the topic of the line that was tapped.
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * The view's own list; setResources replaces its contents, so the caller's list object is not
     * kept.
     */
    private List<TopicEntity> topics = new ArrayList<>();
    /**
     * Index of the topic on the shown line; it stays below topics.size() whenever topics is not
     * empty.
     */
    private int currentIndex;
    private long intervalSeconds = 5;
    /**
     * Null or disposed while no loop runs; startLoop checks it so that a second interval is never
     * started.
     */
    private Disposable loopDisposable;

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factory must be set first, because setFactory builds both lines through makeView,
        // and later calls work on those lines.
        setFactory(this);
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    /**
     * Replaces the topics and shows the first one at once.
     */
    public void setResources(List<TopicEntity> list) {
        topics.clear();
        if (list != null) topics.addAll(list);
        currentIndex = 0;
        if (!topics.isEmpty()) {
            TopicEntity topic = topics.get(0);
            // The id goes on the current line without animation, so a click right after loading
            // reports this topic.
            getCurrentView().setId(topic.topicId);
            setCurrentText(topic.topicName);
        }
    }

    /**
     * @param seconds 间隔（秒），不大于0时使用5秒；对之后开启的轮播生效
     */
    public void setInterval(long seconds) {
        this.intervalSeconds = seconds <= 0 ? 5 : seconds;
    }

    /**
     * Both lines take the listener, so the tapped line (with its topic id) is the view passed on.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        // Only the children that exist now get the listener; the constructor has already made both
        // lines, and the switcher itself gets no listener.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(l);
        }
    }

    public void startLoop() {
        // 少于两个话题时无需轮播，已在轮播时不重复开启
        if (topics.size() < 2 || (loopDisposable != null && !loopDisposable.isDisposed())) return;
        // The first tick comes after one full interval, so the first topic stays that long; ticks
        // move to the main thread because setText changes views.
        loopDisposable = Observable.interval(intervalSeconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long tick) {
                        showNextTopic();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void stopLoop() {
        if (loopDisposable != null && !loopDisposable.isDisposed()) {
            loopDisposable.dispose();
        }
        // Nulling the field lets a later startLoop begin a fresh interval.
        loopDisposable = null;
    }

    private void showNextTopic() {
        // Guards against the topics being emptied by setResources while a loop is still ticking.
        if (topics.isEmpty()) return;
        // Wraps around: with 3 topics the index runs 0, 1, 2, 0.
        currentIndex = (currentIndex + 1) % topics.size();
        TopicEntity topic = topics.get(currentIndex);
        // The id is set on the incoming line before setText swaps it in, so the visible line
        // always carries its own topic's id.
        getNextView().setId(topic.topicId);
        setText(topic.topicName);
    }
}
