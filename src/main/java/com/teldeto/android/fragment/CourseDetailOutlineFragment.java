/*
 * Drives the outline tab of CourseDetailActivity by showing the chosen class's outline items and
 * name, and whether the user signed up to that class. A picker appears when the course has several
 * classes. All data comes from the host activity. refreshClassInfo reloads the current class, then
 * runs updateClassInfo and updateOutlineItems; it runs when the tab is selected and when the
 * course updates. ClassSelectListener applies a class chosen in ClassSelectionDialogFragment, and
 * the adapter picks each row's date and icons from the item plus the course's expiry and enrolment
 * state.
 */
package com.teldeto.android.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.teldeto.android.AppContext;
import com.teldeto.android.R;
import com.teldeto.android.base.CommonTabHostFragment;
import com.teldeto.android.bean.CourseClass;
import com.teldeto.android.bean.CourseDetails;
import com.teldeto.android.bean.OutlineItem;
import com.teldeto.android.ui.CourseDetailActivity;
import com.teldeto.android.widget.DetailListView;
import com.teldeto.android.widget.dialog.ClassSelectionDialogFragment;
import com.teldeto.android.widget.dialog.DialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for course outline tab in CourseDetailActivity.
 */
public class CourseDetailOutlineFragment extends CommonTabHostFragment
{
    @Bind(R.id.tv_class_name)
    TextView className;

    @Bind(R.id.tv_class_status)
    TextView classStatus;

    @Bind(R.id.iv_show_classes)
    ImageView showClasses;

    @Bind(R.id.lv_course_outline)
    DetailListView courseOutline;

    /**
     * The adapter wraps this same list instance, so it is edited in place rather than replaced.
     */
    List<OutlineItem> outlineItems = new ArrayList<OutlineItem>();

    /**
     * Must stay declared after outlineItems, because its constructor passes that list to
     * ArrayAdapter during field initialisation.
     */
    private OutlineListAdapter outlineAdapter = new OutlineListAdapter();

    /**
     * Loaded from the activity on every refresh and replaced by ClassSelectListener when the user
     * picks another class.
     */
    CourseClass currentClass;

    /**
     * Created in bindListeners and handed to each class-selection dialog opened by
     * ShowClassesClickListener.
     */
    DialogListener classSelectListener;

    @Override
    protected int getLayoutResId()
    {
        return R.layout.fragment_course_detail_outline;
    }

    @Override
    public void initViews(View root)
    {
        // The base setup runs first, then the list gets its adapter before the listeners are
        // attached.
        super.initViews(root);
        setupOutlineList();
        bindListeners();
        courseOutline.setOnDetailScrollListener(new HeaderScrollListener(this));
    }

    private void setupOutlineList()
    {
        courseOutline.setAdapter(outlineAdapter);
        courseOutline.setItemsCanFocus(true);
    }

    private void bindListeners()
    {
        classSelectListener = new ClassSelectListener(this);
        showClasses.setOnClickListener(new ShowClassesClickListener(this));
        courseOutline.setOnItemClickListener(new OutlineItemClickListener(this));
    }

    /**
     * An expired course makes every adapter helper return false, hiding live, video, try and
     * start-date indicators in every row.
     */
    private boolean isExpired2()
    {
        return getCourseDetails().isExpired();
    }

    final CourseDetails getCourseDetails()
    {
        // The cast requires the host to be CourseDetailActivity.
        return ((CourseDetailActivity) getActivity())
                .getCourseDetails();
    }

    @Override
    public void onTabSelected()
    {
        super.onTabSelected();
        // Re-reads the current class each time the tab is shown, so a class changed in the
        // activity is picked up.
        refreshClassInfo();
    }

    // Called when the tab is selected and when the course details are updated
    private void refreshClassInfo()
    {
        loadCurrentClass();
        updateClassInfo();
        updateOutlineItems();
    }

    final void updateOutlineItems()
    {
        if (currentClass != null)
        {
            OutlineItem[] oItems = currentClass.outlineItems;
            // A null or empty outline array leaves the previous rows as they are.
            if (oItems != null && oItems.length > 0)
            {
                outlineItems.clear();
                // The list is changed directly rather than through the adapter, so the explicit
                // notifyDataSetChanged below is what makes the list redraw.
                outlineAdapter.setNotifyOnChange(false);
                for (int i = 0; i < oItems.length; i++)
                {
                    outlineItems.add(oItems[i]);
                }
                outlineAdapter.setNotifyOnChange(true);
                outlineAdapter.notifyDataSetChanged();
            }
        }
    }

    private void updateClassInfo()
    {
        if (currentClass != null)
        {
            className.setText(currentClass.className);

            CourseDetails courseDetails = getCourseDetails();
            // equals is called on sign_class_id, so that field must be non-null whenever a class
            // is shown.
            if (courseDetails.sign_class_id.equals(currentClass.class_id))
            {
                classStatus.setVisibility(View.VISIBLE);
            }
            else
            {
                classStatus.setVisibility(View.GONE);
            }
        }

        CourseClass[] availableClasses = getClasses();
        // The picker icon is shown only when there are at least two classes; it is not hidden
        // again here.
        if (availableClasses != null && availableClasses.length > 1)
        {
            showClasses.setVisibility(View.VISIBLE);
        }
    }

    private void loadCurrentClass()
    {
        currentClass = ((CourseDetailActivity) getActivity()).getCurrentClass();
    }

    final CourseClass[] getClasses()
    {
        final CourseDetails courseDetails = getCourseDetails();
        // Null when the activity has no course details yet.
        return courseDetails != null ? courseDetails.classes : null;
    }

    /**
     * Ignores the argument and re-reads everything through the activity.
     */
    public void onCourseUpdated(CourseDetails courseDetails)
    {
        refreshClassInfo();
    }

    /**
     * Class that holds references to elements in outline item view.
     * Used in <tt>getView</tt> of OutlineListAdapter.
     */
    private static class OutlineItemHolder
    {
        public TextView title;
        public TextView startDate;
        public ImageView liveIcon;
        public ImageView videoIcon;
        public ImageView tryIcon;
        public ImageView tryIcon2;
    }

    private class OutlineListAdapter extends ArrayAdapter<OutlineItem>
    {
        public OutlineListAdapter()
        {
            // Uses the application context, and getView inflates rows with it as well.
            super(AppContext.getInstance(), R.layout.list_item_course_outline,
                    outlineItems);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            OutlineItemHolder holder;

            // Inflate view for the first call
            if (convertView == null)
            {
                LayoutInflater vi = (LayoutInflater) AppContext.getInstance()
                        .getSystemService("layout_inflater");
                convertView = vi.inflate(R.layout.list_item_course_outline, parent, false);

                // Create holder object and put into view's tag
                holder = new OutlineItemHolder();
                holder.title = (TextView) convertView.findViewById(R.id.tv_name);
                holder.videoIcon = (ImageView) convertView.findViewById(R.id.iv_video);
                holder.tryIcon = (ImageView) convertView.findViewById(R.id.iv_try);
                holder.tryIcon2 = (ImageView) convertView.findViewById(R.id.iv_try2);
                holder.liveIcon = (ImageView) convertView.findViewById(R.id.iv_is_live);
                holder.startDate = (TextView) convertView.findViewById(R.id.tv_start_date_time);
                convertView.setTag(holder);
            }
            // The tag is read back in both cases, so a new row gets the holder just stored.
            holder = (OutlineItemHolder) convertView.getTag();

            // Populate item with data
            OutlineItem item = outlineItems.get(position);
            holder.title.setText(item.name + " " + item.desc);
            // The start date appears only for items that are not finished on a course that has not
            // expired, with a fixed suffix appended to the start time.
            if (isUpcoming(item))
            {
                holder.startDate.setVisibility(View.VISIBLE);
                holder.startDate.setText(item.startDateTime + "开课");
            }
            else
            {
                holder.startDate.setVisibility(View.GONE);
            }

            holder.liveIcon.setVisibility(isLiveItem(item) ? View.VISIBLE : View.GONE);

            // Change try icon is live or record video
            if (isTryable(item))
            {
                // Live items get tryIcon2 and video items get tryIcon.
                if(isLiveItem(item)){
                    holder.tryIcon2.setVisibility(View.VISIBLE);
                    holder.tryIcon.setVisibility(View.GONE);
                }else {
                    if(hasVideoItem(item)){
                        holder.tryIcon.setVisibility(View.VISIBLE);
                        holder.tryIcon2.setVisibility(View.GONE);
                    }
                }
            }
            else
            {
                holder.tryIcon.setVisibility(View.GONE);
                holder.tryIcon2.setVisibility(View.GONE);
            }

            holder.videoIcon.setVisibility(hasVideoItem(item) ? View.VISIBLE : View.GONE);

            return convertView;
        }

        /**
         * Determine whether an outline item is tryable
         *
         * @param item the outline item being checked
         * @return TRUE if the item is tryable
         */
        private boolean isTryable(OutlineItem item)
        {
            // && binds tighter than ||, so this means expired OR (logged in AND enrolled). An
            // expired course returns false even for a guest, and so does a logged-in enrolled
            // user; a guest on an active course falls through to canTry.
            if (isExpired2() || AppContext.getInstance().isLogin()
                    && getCourseDetails().isUserEnrolled())
            {
                return false;
            }

            return item.canTry();
        }

        private boolean isLiveItem(OutlineItem item)
        {
            return isExpired2() ? false : item.isLive();
        }

        private boolean hasVideoItem(OutlineItem item)
        {
            return isExpired2() ? false : item.hasVideo();
        }

        private boolean isUpcoming(OutlineItem item)
        {
            // True only when the course has not expired and the item is not finished.
            return isExpired2() ? false : item.isFinished() ? false : true;
        }
    }

/**
 * Expands the activity header when the list reports a show scroll and collapses it on a hide; it
 * does nothing for any other host activity.
 */
static class HeaderScrollListener
        implements DetailListView.OnDetailScrollListener {

    @Override
    public void onDetailScrollShow() {
        if(fragment.getActivity() instanceof CourseDetailActivity)
            ((CourseDetailActivity)fragment.getActivity()).expandHeader();
    }

    @Override
    public void onDetailScrollHide() {
        if(fragment.getActivity() instanceof CourseDetailActivity)
            ((CourseDetailActivity)fragment.getActivity()).collapseHeader();
    }

    final CourseDetailOutlineFragment fragment;

    HeaderScrollListener(CourseDetailOutlineFragment fragment1) {
        fragment = fragment1;
    }
}

static class ClassSelectListener
        implements DialogListener {

    @Override
    public void onClassSelected(Object object) {
        CourseDetailActivity activity = (CourseDetailActivity)fragment.getActivity();
        // The comparison is by reference, so picking the class already shown changes nothing.
        if(fragment.currentClass != object) {
            fragment.currentClass = (CourseClass)object;
            fragment.className.setText(fragment.currentClass.className);
            CourseDetails details = fragment.getCourseDetails();
            // For the signed-up class the enroll button is enabled. For another class it is
            // disabled only when user_status is 1: with user_status 1 and a different class the
            // button is disabled, and any other value keeps it enabled.
            if(details.sign_class_id.equals(fragment.currentClass.class_id))
            {
                fragment.classStatus.setVisibility(View.VISIBLE);
                activity.enrollButton.setEnabled(true);
            } else {
                fragment.classStatus.setVisibility(View.GONE);
                if(details.user_status == 1)
                    activity.enrollButton.setEnabled(false);
                else
                    activity.enrollButton.setEnabled(true);
            }
            fragment.updateOutlineItems();
            // The activity is notified last, after the fragment's own views show the new class.
            activity.onClassChanged(fragment.currentClass);
        }
    }

    final CourseDetailOutlineFragment fragment;

    ClassSelectListener(CourseDetailOutlineFragment fragment1) {
        fragment = fragment1;
    }
}

static class ShowClassesClickListener
        implements android.view.View.OnClickListener {

    @Override
    public void onClick(View v) {
        CourseClass classes[] = fragment.getClasses();
        ClassSelectionDialogFragment dialog = new ClassSelectionDialogFragment();
        // The dialog gets the classes, the current class and the shared selection listener; the
        // string is the fragment tag used with the child FragmentManager.
        dialog.setCourses(classes, fragment.currentClass);
        dialog.setListener(fragment.classSelectListener);
        dialog.show(fragment.getChildFragmentManager(), "\u9009\u62E9\u4E0A\u8BFE\u73ED\u7EA7");
    }

    final CourseDetailOutlineFragment fragment;

    ShowClassesClickListener(CourseDetailOutlineFragment fragment1) {
        fragment = fragment1;
    }
}

static class OutlineItemClickListener
        implements android.widget.AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        CourseDetailActivity parentActivity = (CourseDetailActivity)fragment.getActivity();
        // The position indexes outlineItems directly, the same list the adapter draws.
        parentActivity.openOutlineItem(fragment.outlineItems.get(position));
    }

    final CourseDetailOutlineFragment fragment;

    OutlineItemClickListener(CourseDetailOutlineFragment fragment1) {
        fragment = fragment1;
    }
}
}
