// Stand-in for the data-binding runtime's DataBindingComponent (androidx.databinding runtime, not served):
// the interface the binding classes take as their component; this app declares no component adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
