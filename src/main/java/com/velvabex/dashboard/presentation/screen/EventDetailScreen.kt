/*
 * A Conductor controller shows one event's details in a panel that slides up over a blurred copy
 * of the activity's content. When a context arrives, it builds its Dagger component from the
 * hosting DashboardActivity and injects analytics and resources. The view is then inflated and
 * bound, and onViewCreated fades the blur in, slides the panel into place and asks the presenter
 * to load the event whose id is stored in args. showEvent, the View2 callback for a loaded event,
 * fills the texts, avatar and action button. close runs the reverse animation and pops the
 * controller when the slide-out ends; blur taps, showLoading and the drawer gesture all lead
 * there.
 */
package com.velvabex.dashboard.presentation.screen

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.RouterTransaction
import com.bumptech.glide.Glide
import com.velvabex.base.data.utils.ImageUrls
import com.velvabex.base.presentation.resources.ResourcesProvider
import com.velvabex.base.presentation.utils.AnalyticsTracker
import com.velvabex.base.presentation.utils.ScreenUtils
import com.velvabex.base.presentation.controller.base.BaseMvpController
import com.velvabex.base.presentation.widget.CircleTransform
import com.velvabex.base.presentation.widget.NimTextView
import com.velvabex.dashboard.R
import com.velvabex.dashboard.presentation.DashboardActivity
import com.velvabex.dashboard.presentation.contract.EventContract
import com.velvabex.dashboard.presentation.di.DaggerEventComponent
import com.velvabex.dashboard.presentation.di.DashboardComponent
import com.velvabex.dashboard.presentation.di.EventComponent
import com.velvabex.dashboard.presentation.event.SwipeDirection
import com.velvabex.dashboard.presentation.event.EventTextKt
import com.velvabex.events.data.entity.Event
import com.velvabex.humanid.invitefriends.presentation.invite2.PromoCodeController
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderScriptBlur
import javax.inject.Inject

class EventDetailScreen : BaseMvpController<EventContract.View2, EventContract.Presenter, EventComponent>(), EventContract.View2 {

    @Inject
    lateinit var mAnalytics: AnalyticsTracker

    @Inject
    lateinit var mResourcesProvider: ResourcesProvider

    private lateinit var avatarView: CircularGradientImageView
    private lateinit var descriptionView: NimTextView
    private lateinit var amountView: NimTextView
    private lateinit var dateView: NimTextView
    private lateinit var timeView: NimTextView
    private lateinit var infoView: NimTextView
    private lateinit var actionView: NimTextView
    private lateinit var blurView: BlurView
    private lateinit var contentViewGroup: ViewGroup
    private lateinit var contentDrawer: View

    /**
     * Lazy, so activity is read only on first use in showEvent, after attachment; activity!!
     * throws if this is reached while detached.
     */
    private val glideTransform: CircleTransform by lazy { CircleTransform(activity!!) }

    /**
     * attachToRoot is false, so inflate returns the inflated layout rather than the container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.screen_event_detail, container, false)
        bindViews(view)
        return view
    }

    private fun bindViews(view: View) {
        this.contentViewGroup = view.findViewById(R.id.screen_event_detail_content)
        this.avatarView = view.findViewById(R.id.screen_event_detail_avatar)
        this.descriptionView = view.findViewById(R.id.screen_event_detail_description)
        this.amountView = view.findViewById(R.id.screen_event_detail_amount)
        this.dateView = view.findViewById(R.id.screen_event_detail_order_date_value)
        this.timeView = view.findViewById(R.id.screen_event_detail_order_time_value)
        this.infoView = view.findViewById(R.id.screen_event_detail_info_value)
        this.actionView = view.findViewById(R.id.screen_event_detail_action)
        this.contentDrawer = view.findViewById(R.id.screen_event_detail_drawer_gesture_detector)

        // Starts the panel 2300 px below its resting place so onViewCreated can slide it to 0;
        // close slides it back to the same offset.
        contentViewGroup.translationY = 2300f

        // Assumes an attached activity with a window; the !! throws otherwise.
        val decorView = activity?.window?.decorView!!
        //ViewGroup you want to start blur from.
        val rootView = decorView.findViewById(android.R.id.content) as ViewGroup
        //Set drawable to draw in the beginning of each blurred frame (Optional).
        val windowBackground = decorView.background
        blurView = view.findViewById(R.id.blurView)
        blurView.setupWith(rootView)
                .windowBackground(windowBackground)
                .blurAlgorithm(RenderScriptBlur(activity!!))
                .blurRadius(5f)
                .setHasFixedTransformationMatrix(false)
        // Kept fully transparent until onViewCreated fades it in.
        blurView.alpha = 0f

        // A tap on the blurred area outside the panel dismisses the screen.
        blurView.setOnClickListener {
            close()
        }

        // Swiping the drawer down drags the content; a quarter of the screen height is the threshold
        val onTouchListener = VerticalScrollTouchListener(ScreenUtils.instance.getScreenHeight(contentDrawer.context) / 4,
                { swipeDirection, translation -> if (swipeDirection == SwipeDirection.DOWN) contentViewGroup.translationY = translation }, {
            // The third callback calls showLoading, which here closes the screen.
            showLoading()
        }, {
            // The fourth callback returns the panel to 0 over 200 ms.
            contentViewGroup.animate()
                    .translationY(0f)
                    .setDuration(200)
                    .start()
        })
        // Only the drawer view gets the listener, so drags elsewhere on the panel do not move it.
        contentDrawer.setOnTouchListener(onTouchListener)

    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // The blur waits 100 ms, then fades in over 100 ms while the panel slides up over 200 ms;
        // a ViewPropertyAnimator starts on its own without start().
        blurView.animate()
                .setStartDelay(100)
                .setDuration(100)
                .alpha(1f)
        contentViewGroup.animate()
                .setDuration(200)
                .apply {
                    translationY(0f)}

        // The id comes from newInstance; without one the screen closes at once through
        // showLoading.
        val eventId= args.getString("EventDetail_eventId")
        if (eventId!=null) presenter.loadEvent(eventId)
        else showLoading()

    }

    /**
     * Both animations run together: the blur fades over 100 ms and the panel drops 2300 px over
     * 200 ms. The controller is popped only in onAnimationEnd of the slide, so the view stays
     * until it is offscreen.
     */
    override fun close(): Boolean {
        blurView.animate()
                .setStartDelay(0)
                .setDuration(100)
                .alpha(0f)
        contentViewGroup.animate()
                .setDuration(200)
                .apply {
                    translationY(2300f)
                    setListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {

                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            // Pops this exact controller rather than the current top one.
                            router.popController(this@EventDetailScreen)
                        }

                        override fun onAnimationCancel(animation: Animator?) {

                        }

                        override fun onAnimationStart(animation: Animator?) {

                        }
                    })
                }

        return true
    }

    override fun showLoading() {
        close()
    }

    /**
     * This must run before any injected field is used. Casting the context to DashboardActivity
     * throws if the screen is hosted by another activity.
     */
    override fun onContextAvailable(context: Context) {
        super.onContextAvailable(context)
        component = DaggerEventComponent.builder()
                .component((context as DashboardActivity).component as DashboardComponent)
                .build()
        component.inject(this)
    }

    override fun showEvent(event: Event) {
        // resources is null while detached; then the title and subtitle keep their previous text.
        resources?.apply {
            descriptionView.text = EventTextKt.getTitle(event, this)
            infoView.text = EventTextKt.getSubtitle(event, this)

        }
        amountView.text = EventTextKt.getAmountText(event)
        timeView.text = EventTextKt.formatTime(event)
        dateView.text = EventTextKt.formatDate(event)

        avatarView.apply {
            // The 2 dp border applies only to non-treasury events of type 7 or 50. A treasury
            // event of type 7 gets border 0 but still receives the referral gradient from the when
            // below.
            setBorderWidthDip(if (!EventTextKt.isTreasuryEvent(event) && event.eventType in arrayOf(7, 50)) 2f else 0f)
            when (event.eventType) {
                7 -> setGradientColorRes(R.color.circular_gradient_view_referal_start_color, R.color.circular_gradient_view_referal_end_color)
                50 -> setGradientColorRes(R.color.circular_gradient_view_ads_start_color, R.color.circular_gradient_view_ads_end_color)
            }
        }
        // Treasury events show a local icon. Others load the small resized avatar URL, cropped to
        // a circle, with a placeholder while it loads.
        if (EventTextKt.isTreasuryEvent(event)) {
            avatarView.setImageResource(EventTextKt.getIconRes(event))
        } else {
            val url = ImageUrls.INSTANCE.withSmallResize(EventTextKt.getEventAvatarUrl(event))
            Glide.with(activity)
                    .load(url)
                    .bitmapTransform(glideTransform)
                    .placeholder(mResourcesProvider.getDrawable(R.drawable.ic_avatar_placeholder))
                    .into(avatarView)
        }
        bindAction(event)
    }

    /**
     * The action text drives both visibility and what a click does.
     */
    private fun bindAction(event: Event) {
        val actionMessage = EventTextKt.getActionText(event, resources!!)

        // INVISIBLE rather than GONE, so the button's space stays in the layout.
        if (actionMessage.isBlank()) {
            actionView.visibility = View.INVISIBLE
        } else {
            actionView.text = actionMessage
            actionView.setOnClickListener {
                // Event types outside both lists show the button but do nothing on click.
                when (event.eventType) {
                    0, 1, 5, 8, 12, 13 -> {
                        // Analytics is sent before navigating here, but after navigating in the
                        // invite branch.
                        mAnalytics.sendToFirebase("innerpage_transferbtn_tapped", "value" to EventTextKt.getEventTypeName(event))
                        // userId!! throws for these event types if the event carries no user id.
                        openTransferScreen(event.eventData.userId!!, event.eventData.avatarUrl, event.eventData.displayName)
                    }
                    7, 14, 15, 26, 36, 38, 39, 50, 57, 58, 59, 60 -> {
                        showInviteFriends()
                        mAnalytics.sendToFirebase("innerpage_invitebtn_tapped", "value" to EventTextKt.getEventTypeName(event))
                    }
                }
            }
        }
    }

    private fun showInviteFriends() {
        // Pops whatever controller is on top, then pushes the promo code screen in its place.
        router.popCurrentController()
        router.pushController(RouterTransaction.with(PromoCodeController()))
    }

    private fun openTransferScreen(userId: String, avatarUrl: String?, displayName: String?) {
        router.popCurrentController()
        // setPackage limits this implicit action to components in the same app package.
        startActivity(Intent("com.velvabex.passport.transfer").apply {
            putExtra("userId", userId)
            putExtra("avatarUrl", avatarUrl)
            putExtra("nickname", displayName)
            setPackage(activity?.packageName)
        })
    }

    companion object {

        /**
         * Stores the id under the key that onViewCreated reads.
         */
        fun newInstance(eventId:String): EventDetailScreen {
            val screen = EventDetailScreen()
            screen.args.putString("EventDetail_eventId", eventId)
            return screen
        }
    }

}
