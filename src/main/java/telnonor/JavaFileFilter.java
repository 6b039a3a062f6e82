/*
 * Restricts a Swing file chooser to directories and files ending in .java, keeping folders
 * navigable.
 */
package telnonor;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/* 
   Zeigt im Dateidialog nur Ordner und Java-Dateien
*/
class JavaFileFilter extends FileFilter {

   @Override
   public boolean accept(File file) {
      // The suffix check is case-sensitive, so a name ending in .JAVA is rejected.
      return file.isDirectory() || file.getName().endsWith(".java");
   }

   @Override
   public String getDescription() {
      return "Java-Dateien (*.java)";
   }
}
