package gsdk.impl.push;

/**
 * An immutable transition between two different states; two instances are equal when both ends
 * match.
 */
public class StateChange {

    private final ErrorCode2 fromState;

    private final ErrorCode2 toState;

    public StateChange(ErrorCode2 fromState, ErrorCode2 toState) throws IllegalArgumentException {

        // A transition to the same state is rejected, so listeners only receive real changes.
        if (fromState == toState) {
            throw new IllegalArgumentException("state not changed: " + toState);
        } else {
            this.fromState = fromState;
            this.toState = toState;
        }
    }

    public ErrorCode2 getFromState() {
        return fromState;
    }

    public ErrorCode2 getToState() {
        return toState;
    }

    @Override
    public int hashCode() {
        // The sum ignores direction, so A→B and B→A hash alike but are not equal.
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
