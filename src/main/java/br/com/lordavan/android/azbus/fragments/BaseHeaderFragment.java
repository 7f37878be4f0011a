/*
 * Base for fragments that drive the host's header: each start records a view for analytics, and
 * header specs are forwarded to the activity. The host must implement HeaderActivity, because both
 * header methods cast getContext() to it.
 */
package br.com.lordavan.android.azbus.fragments;

import br.com.lordavan.android.azbus.helper.header.HeaderSpecification;
import br.com.lordavan.android.azbus.interfaces.HeaderActivity;
import br.com.lordavan.android.azbus.singleton.AnalyticsContext;
import br.com.lordavan.commons.fragment.BaseFragment;

public abstract class BaseHeaderFragment extends BaseFragment {

  @Override
  public void onStart() {
    // The view is tracked before the superclass start runs.
    trackEnterView();
    super.onStart();
  }

  public void updateHeader(HeaderSpecification spec){
    HeaderActivity context = (HeaderActivity) getContext();
    context.updateHeader(spec);
  }

  public HeaderSpecification getHeader(){
    HeaderActivity context = (HeaderActivity) getContext();
    return context.getHeader();
  }

  private void trackEnterView(){
    AnalyticsContext.getInstance()
                    .trackView(getContext(), getClass());
  }
}
