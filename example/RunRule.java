/*
 * Reads an EKL rule from the file named by the first word and turns each further word into an EKL
 * value. It then compiles and runs the rule through an EKLEvaluator built on the core mapping and
 * prints the argument values on one line. The rule's name is the file name without its .ekl
 * ending, and the arguments keep the order of the words.
 */
import com.lanvebex.EKLEngine.EKLCodeGenerator;
import com.lanvebex.EKLEngine.EKLEvaluator;
import com.lanvebex.EKLEngine.OperationArguments;
import com.lanvebex.EKLEngine.lib.core.CoreMapping;
import com.lanvebex.EKLEngine.lib.core.EKLBoolean;
import com.lanvebex.EKLEngine.lib.core.EKLInteger;
import com.lanvebex.EKLEngine.lib.core.EKLReal;
import com.lanvebex.EKLEngine.lib.core.EKLString;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the EKL rule of a file with one value per further word, then prints the values:
 * java -cp target/classes example/RunRule.java example/Adder.ekl 2 3.5 0.0
 */
public class RunRule {

    public static void main(String[] args) throws Exception {
        final Path file = Path.of(args[0]);
        // Only a trailing .ekl is removed: example/Adder.ekl gives Adder, while a name with
        // another ending stays whole.
        final String name = file.getFileName().toString().replaceFirst("\\.ekl$", "");
        final String text = Files.readString(file, StandardCharsets.UTF_8);

        final List<Object> values = new ArrayList<>();
        for (int i = 1; i < args.length; i++)
            values.add(toValue(args[i]));

        new EKLEvaluator(new EKLCodeGenerator(new CoreMapping()))
            .evaluate(new OperationArguments("EKL", name, name, text, values));

        // Printed after the run, so values the rule set on these objects appear; a space goes
        // before every value but the first, as in 2 3.5 0.0.
        final StringBuffer line = new StringBuffer();
        for (Object value : values)
            line.append(line.length() > 0 ? " " : "").append(value);
        System.out.println(line);
    }

    /** 123 gives an Integer, 1.5 a Real, true or false a Boolean, anything else a String. */
    private static Object toValue(String word) {
        // A digit run beyond int range makes parseInt throw a NumberFormatException.
        if (word.matches("-?[0-9]+"))
            return new EKLInteger(Integer.parseInt(word));
        // .5 gives a Real, while 1. and 1e3 fall through to a String.
        if (word.matches("-?[0-9]*\\.[0-9]+"))
            return new EKLReal(Double.parseDouble(word));
        if (word.equals("true") || word.equals("false"))
            return new EKLBoolean(Boolean.parseBoolean(word));
        return new EKLString(word);
    }
}
