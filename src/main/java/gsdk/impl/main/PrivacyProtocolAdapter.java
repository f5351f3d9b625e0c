/*
 * Shows privacy-protection text rows in a RecyclerView, where row 0 is special: its text is built
 * from string resources with two clickable links, to the user agreement and the privacy policy.
 * onCreateViewHolder and onBindViewHolder forward to createHolder and bindContent.
 * ContentViewHolder remembers the text view's layout padding so recycled rows can switch between
 * zero and default padding. A link click reaches openProtocolPage, which packs a one-item
 * ProtocolInfo list into a Bundle and navigates from the privacy screen to the protocol screen.
 * Most methods start with a PatchProxy guard whose non-null result replaces the body.
 */
package gsdk.impl.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.R;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.sdk.module.ui.HyperlinkClickableSpan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PrivacyProtocolAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Replaced by the constructor's list; getItemCount and bindContent read it directly, so
     * passing null makes getItemCount throw.
     */
    private List<String> items = new ArrayList();
    /**
     * Supplies the application context for resources and hosts navigation; when it is null, row 0
     * is left without the privacy text.
     */
    private Activity activity;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "f139a3c05144d3a6a937373fad4511c7") != null) {
            return;
        }
        // onCreateViewHolder builds holders through createHolder, which returns ContentViewHolder,
        // so this cast matches.
        bindContent((ContentViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "a12d451a6caa22ca380ea0f3fe2bff00");
        if (result != null) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createHolder(parent, viewType);
    }

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public PrivacyProtocolAdapter(Activity activity, List<String> data) {
        items = data;
        this.activity = activity;
    }

    @NonNull
    public ContentViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "a12d451a6caa22ca380ea0f3fe2bff00");
        if (result != null) {
            return (ContentViewHolder) result.result;
        }
        // attachToRoot is false because RecyclerView adds the item view to the parent itself; the
        // parent is still used to resolve layout params.
        return new ContentViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_privacy_protection, parent, false));
    }

    public void bindContent(@NonNull ContentViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "643135818dfddfaef7718c5fec3c97b5") != null) {
            return;
        }
        String content = items.get(position);
        // Padding is set on every bind because holders are reused: a view that showed row 0 with
        // zero padding must get its default padding back when bound to another row.
        if (position == 0) {
            holder.contentText.setPadding(0, 0, 0, 0);
        } else {
            holder.contentText.setPadding(holder.defaultPadding[0], holder.defaultPadding[1],
                    holder.defaultPadding[2], holder.defaultPadding[3]);
        }
        // Row 0 shows the resource-built linked text in place of its list entry; other rows show
        // their string as plain text.
        if (items != null && position == 0) {
            applyPrivacyText(holder.contentText);
        } else {
            holder.contentText.setText(content);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "4fcc461e132e411cbeec59dead5baee5");
        if (result != null) {
            return (Integer) result.result;
        }
        return items.size();
    }


    public class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        int[] defaultPadding;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_content);
            // Captured once from the inflated layout, before bindContent can zero the padding, and
            // never changed afterwards, so it keeps the layout's original values.
            defaultPadding = new int[]{contentText.getPaddingLeft(), contentText.getPaddingTop(),
                    contentText.getPaddingRight(), contentText.getPaddingBottom()};
        }
    }

    /**
     * Builds row 0's text: each title is wrapped in the left and right title markers, and each
     * wrapped title is located in the full item text with indexOf to place a clickable span over
     * it.
     */
    private void applyPrivacyText(TextView tvPrivacy) {
        if (PatchProxy.proxy(new Object[]{tvPrivacy}, this, patchRedirect, false, "1900dd18a08f0172449b23f8a1d5ba77") != null) {
            return;
        }
        if (activity != null) {
            Context context = activity.getApplicationContext();
            // a zero-width space is appended to the text
            String privacyText = context.getResources().getString(R.string.gsdk_privacy_protection_item_forth) + "\u200B";
            String userProtocol = context.getResources().getString(R.string.gsdk_privacy_protection_user_protocol);
            // Example: if the markers were "[" and "]" and the title "Terms", userAgreement would
            // be "[Terms]", and its span would cover those 7 characters at their first occurrence
            // in privacyText.
            String userAgreement = new StringBuffer().append(context.getResources().getString(R.string.gsdk_privacy_title_number_left)).append(userProtocol).append(context.getResources().getString(R.string.gsdk_privacy_title_number_right)).toString();
            String privacyPolicy = context.getResources().getString(R.string.gsdk_privacy_protection_privacy_policy);
            String policy = new StringBuffer().append(context.getResources().getString(R.string.gsdk_privacy_title_number_left)).append(privacyPolicy).append(context.getResources().getString(R.string.gsdk_privacy_title_number_right)).toString();

            Spannable sp = Spannable.Factory.getInstance().newSpannable(privacyText);
            int userProtocolLen = userAgreement.length();
            int privacyPolicyLen = policy.length();
            //User Agreement
            ProtocolInfo userProtocolInfo = new ProtocolInfo();
            userProtocolInfo.title = userProtocol;
            // The link target is fetched from the cloud service on each bind and stored with the
            // title in a one-item list that the click handler passes on.
            userProtocolInfo.url = ModuleManager.INSTANCE.getService(ICloudService.class).userProtocolUrl();
            ArrayList<ProtocolInfo> userProtocolList = new ArrayList<>();
            userProtocolList.add(userProtocolInfo);

            // If a wrapped title is absent from privacyText, indexOf returns -1 and setSpan
            // throws; the catch logs it, and the view keeps its previous text because setText
            // comes after both spans.
            try {
                sp.setSpan(new HyperlinkClickableSpan(new View.OnClickListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, "eeb231c09a78c3b193a02863fa7c0a6f") != null) {
                            return;
                        }
                        // This listener calls openProtocolPage directly, while the policy link's
                        // lambda goes through onProtocolClick; both end there with the adapter's
                        // activity.
                        openProtocolPage(activity, userProtocolList);
                    }
                }, context.getResources().getColor(R.color.gsdk_main_privacy_color_press_purple), false), privacyText.indexOf(userAgreement), privacyText.indexOf(userAgreement) + userProtocolLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                //Privacy policy
                ProtocolInfo privacyPolicyInfo = new ProtocolInfo();
                privacyPolicyInfo.title = privacyPolicy;
                privacyPolicyInfo.url = ModuleManager.INSTANCE.getService(ICloudService.class).privatePolicyUrl();
                ArrayList<ProtocolInfo> privacyPolicyList = new ArrayList<>();
                privacyPolicyList.add(privacyPolicyInfo);
                sp.setSpan(new HyperlinkClickableSpan(view -> onProtocolClick(privacyPolicyList, view),
                        context.getResources().getColor(R.color.gsdk_main_privacy_color_press_purple),
                        false), privacyText.indexOf(policy), privacyText.indexOf(policy) + privacyPolicyLen, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                //Transparent highlight color
                tvPrivacy.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                tvPrivacy.setText(sp);
                //We need to set this, otherwise we can't click this link
                tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Exception e) {
                Timber.tag("gsdk").e("privacy protection adapter:" + e);
            }
        }
    }

    private void onProtocolClick(ArrayList<ProtocolInfo> list, View v) {
        if (PatchProxy.proxy(new Object[]{list, v}, this, patchRedirect, false, "eb7710b4a922b6107c50eba3592cf748") != null) {
            return;
        }
        // Forwards the list with the adapter's activity, not with the clicked view.
        openProtocolPage(activity, list);
    }

    /**
     * Jump to the agreement page
     */
    public void openProtocolPage(Activity activity, ArrayList<ProtocolInfo> list) {
        if (PatchProxy.proxy(new Object[]{activity, list}, this, patchRedirect, false, "85bfba0739a1be1355f513985d094ff3") != null) {
            return;
        }
        // The list is stored as Serializable under "protocol_info"; this works because ArrayList
        // and ProtocolInfo are both Serializable, and the destination must read it back with the
        // same key.
        Bundle bundle = new Bundle();
        bundle.putSerializable("protocol_info", list);
        // A missing or finishing activity means no navigation; the Bundle is simply dropped.
        if (activity != null && !activity.isFinishing()) {
            NavController controller = Navigation.findNavController(activity.findViewById(R.id.nav_host_fragment));
            if (controller != null) {
                NavDestination destination = controller.getCurrentDestination();
                // Navigates only while the current destination is the privacy screen, the one this
                // action leaves from; a second tap after the protocol page is already showing
                // therefore does nothing.
                if (destination != null && destination.getId() == R.id.privacy_protection) {
                    controller.navigate(R.id.privacy_protection_to_protocol, bundle);
                }
            }
        }
    }
}
