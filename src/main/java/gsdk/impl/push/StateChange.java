/*
 * Records one socket state transition as an immutable from/to pair that compares by value.
 */
package gsdk.impl.push;

public class StateChange {

    private final PushSocketState fromState;

    private final PushSocketState toState;

    public StateChange(PushSocketState fromState, PushSocketState toState) throws IllegalArgumentException {

        // Rejecting identical states means every instance describes an actual change.
        if (fromState == toState) {
            throw new IllegalArgumentException("state not changed: " + toState);
        } else {
            this.fromState = fromState;
            this.toState = toState;
        }
    }

    public PushSocketState getFromState() {
        return fromState;
    }

    public PushSocketState getToState() {
        return toState;
    }

    @Override
    public int hashCode() {
        // The sum is symmetric, so A→B and B→A share a hash code; `equals` still tells them apart
        // by direction.
        return fromState.hashCode() + toState.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof StateChange) {
            StateChange rto = (StateChange) o;
            return toState == rto.toState && fromState == rto.fromState;
        } else {
            return false;
        }
    }

}
