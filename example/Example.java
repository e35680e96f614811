import com.greedygame.android.R;

/** A caller of the resource ids. After mvn -B test: java -cp target/classes example/Example.java */
public class Example {

    public static void main(String[] args) {
        System.out.printf("layout   debug_window_layout  0x%08x%n", R.layout.debug_window_layout);
        System.out.printf("string   app_name             0x%08x%n", R.string.app_name);
        System.out.printf("drawable app_icon             0x%08x%n", R.drawable.app_icon);
        // As a caller of obtainStyledAttributes does: the index constant gives the attribute's place in its set.
        int cornerRadius = R.styleable.CardView[R.styleable.CardView_cardCornerRadius];
        System.out.printf("attr     CardView[CardView_cardCornerRadius] 0x%08x (R.attr.cardCornerRadius 0x%08x)%n",
                cornerRadius, R.attr.cardCornerRadius);
    }
}
