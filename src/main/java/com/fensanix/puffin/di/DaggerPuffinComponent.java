package com.fensanix.puffin.di;

import android.content.Context;
import com.fensanix.features.tickets.di.DaggerTicketsComponent;
import com.fensanix.features.tickets.di.TicketsComponent;

/**
 * The implementation of {@link PuffinComponent}, written as Dagger would generate it; each builder
 * makes a new tickets subcomponent.
 */
public final class DaggerPuffinComponent implements PuffinComponent {
  private final Context context;

  /**
   * context() hands back this same object each time.
   */
  public DaggerPuffinComponent(Context context) {
    this.context = context;
  }

  @Override
  public Context context() {
    return context;
  }

  @Override
  public TicketsComponent.Builder getTicketsComponentBuilder() {
    // A new builder on each call, so no builder is handed out twice by this component.
    return new DaggerTicketsComponent.Builder();
  }
}
